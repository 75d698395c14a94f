/*
 * Holds fixed integer identifiers for styles as public static final int fields, with no behavior
 * beyond class initialization.
 */
package app.resource.ids;

public final class StyleIds {
	public static final int TextAppearance_Compat_Notification=2131952001;
	public static final int TextAppearance_Compat_Notification_Info=2131952002;
	public static final int TextAppearance_Compat_Notification_Line2=2131952004;
	public static final int TextAppearance_Compat_Notification_Time=2131952007;
	public static final int TextAppearance_Compat_Notification_Title=2131952009;
	public static final int Widget_Compat_NotificationActionContainer=2131952236;
	public static final int Widget_Compat_NotificationActionText=2131952237;
	public static final int Widget_Support_CoordinatorLayout;

	static {
		// Set here instead of inline, so this field is not a compile-time constant and is read
		// from the class at run time.
		Widget_Support_CoordinatorLayout=2131952340;
	}
}
