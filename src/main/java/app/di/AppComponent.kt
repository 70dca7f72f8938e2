package app.di

/** The component builder, under the name CytaDorListFragment builds it by. */
typealias AppComponent = app.di.component.AppComponent.AppComponentBuilder
