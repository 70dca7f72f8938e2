// Stand-in for a Google SDK's internal flag supplier as AppHelper implements it: supplies a value on get().
package provider;

public interface ValueSupplier<T> {
    T get();
}
