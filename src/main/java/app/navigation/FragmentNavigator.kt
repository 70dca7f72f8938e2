package app.navigation

/** The navigation helpers, as some screens import them. */
typealias FragmentNavigator = navigation.FragmentNavigator
