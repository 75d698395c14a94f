/*
 * Holds fixed integer identifiers for attributes, one public static final int per name, which
 * other code reads as plain constants. There are no methods or instances, and every value is set
 * once when the class is initialized.
 */
package app.resource.ids;

public final class AttrIds {
	public static final int alpha=2130968626;
	public static final int coordinatorLayoutStyle;
	public static final int font=2130968931;
	public static final int fontProviderAuthority=2130968933;
	public static final int fontProviderCerts=2130968934;
	public static final int fontProviderFetchStrategy=2130968935;
	public static final int fontProviderFetchTimeout=2130968936;
	public static final int fontProviderPackage=2130968937;
	public static final int fontProviderQuery=2130968938;
	public static final int fontStyle=2130968939;
	public static final int fontVariationSettings=2130968940;
	public static final int fontWeight=2130968941;
	public static final int keylines=2130969028;
	public static final int layout_anchor=2130969044;
	public static final int layout_anchorGravity=2130969045;
	public static final int layout_behavior=2130969046;
	public static final int layout_dodgeInsetEdges=2130969090;
	public static final int layout_insetEdge=2130969102;
	public static final int layout_keyline=2130969103;
	public static final int statusBarBackground=2130969515;
	public static final int ttcIndex=2130969710;

	static {
		// Because this field is assigned in the static initializer rather than at its declaration,
		// it is not a compile-time constant. Callers therefore read it from this class at run time
		// instead of copying the number into their own compiled code.
		coordinatorLayoutStyle=2130968820;
	}
}
