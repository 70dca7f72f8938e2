package app.listener

/** The OK of an error dialog, under the name the confirm dialog uses. */
typealias ErrorDialogListener = app.payment.ErrorDialogClickListener
