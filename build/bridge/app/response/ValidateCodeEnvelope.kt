package app.response

// Placeholder for the excluded app/response/ValidateCodeEnvelope.kt (a reply kept by PreferenceStore).
class ValidateCodeEnvelope
