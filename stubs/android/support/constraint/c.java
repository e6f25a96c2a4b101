// Stand-in for the support library's ConstraintSet under its obfuscated name.
package android.support.constraint;

public class c extends ConstraintSet {
}
