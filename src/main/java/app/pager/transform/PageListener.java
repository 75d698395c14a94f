/*
 * Callback that receives the page count and the current page position.
 */
package app.pager.transform;

public interface PageListener {
    void setTotalPage(int count);
    void setCurrentPage(int position);
}
