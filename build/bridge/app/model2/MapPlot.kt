package app.model2

// Placeholder for the excluded app/model2/MapPlot.kt (a model of the info load, kept by PreferenceStore).
class MapPlot
