package helpcenter.callback;

/**
 * Help-center callback that also supplies an item id and keyword.
 */
public interface ItemCallback extends HelpCenterCallback {

    int getItemId();

    String getKeyword();
}
