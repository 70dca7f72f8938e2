package app.response

// Placeholder for the excluded app/response/HistorialPaymentResponse.kt (a reply kept by PreferenceStore).
class HistorialPaymentResponse
