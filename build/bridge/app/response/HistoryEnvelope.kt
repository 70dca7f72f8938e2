package app.response

// Placeholder for the excluded app/response/HistoryEnvelope.kt (a reply kept by PreferenceStore).
class HistoryEnvelope
