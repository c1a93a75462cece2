/*
 * Stand-in for the support library's DefaultItemAnimator (not served on Maven Central): the
 * stand-in RecyclerView changes rows without animation.
 */
package android.support.v7.widget;

/**
 * Animates nothing, unlike the library.
 */
public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
}
