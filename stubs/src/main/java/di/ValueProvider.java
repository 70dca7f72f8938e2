// Stand-in for javax.inject.Provider as the shrunk code names it (di.ValueProvider): AppUtils.singleMap
// keys one by its class.
package di;

public interface ValueProvider<T> {
    T get();
}
