/*
 * Holds one permission name string scoped to this app's package.
 */
package cats.es;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "cats.es.permission.C2D_MESSAGE";
    }
}
