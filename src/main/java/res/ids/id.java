/*
 * Int constants that the KF5 dialog and image viewer code reads in place of R.id. The values are
 * written out, so they are right only while public.xml pins the same ids; a changed pin needs the
 * matching constant changed here.
 */
package res.ids;

/**
 * View ids used by the KF5 screens kept in this app (ImageActivity, MessageDialog). The values are
 * the ones pinned in res/values/public.xml, so they equal R.id of the same names.
 */
public final class id {

    public static final int kf5_dialogBtn = 0x7f090309;

    public static final int kf5_dialogLeftBtn = 0x7f09030a;

    public static final int kf5_dialogRightBtn = 0x7f09030b;

    public static final int kf5_dialogText = 0x7f09030c;

    public static final int kf5_dialogTitle = 0x7f09030d;

    public static final int kf5_indicator = 0x7f090337;

    public static final int kf5_pager = 0x7f090353;

    private id() {
    }
}
