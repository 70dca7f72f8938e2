/*
 * Generic hook that runs a supplier and returns its value, keeping the type.
 */
package invoke;

public interface ValueInvoker {

  <T> T invoke(Supplier<T> supplier);

  public static interface Supplier<T> {
    T get2();
  }

}
