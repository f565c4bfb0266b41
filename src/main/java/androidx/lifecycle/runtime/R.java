package androidx.lifecycle.runtime;

/**
 * Defines the id resource for ViewTreeOwners.
 **/
public final class R {
    private R() {
    }

    public static final class id {
        public static final int view_tree_lifecycle_owner = 2131297409;

        private id() {
        }
    }
}
