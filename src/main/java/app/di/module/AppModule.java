package app.di.module;

/**
 * A module of the object graph ({@link app.di.component.AppComponent}): it holds no state; the
 * provider methods that check it build their objects from the {@link context.ContextModule}.
 */
public final class AppModule {
}
