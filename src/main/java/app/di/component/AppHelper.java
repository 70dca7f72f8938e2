package app.di.component;

/**
 * A module of the object graph ({@link AppComponent}) that holds no state: the login, CytaDor and
 * helper provider methods only check that theirs is set. (The first commit's helpers.AppHelper under
 * this name is a merge of unrelated library code, not this module.)
 */
public final class AppHelper {
}
