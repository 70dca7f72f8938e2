package app.listener

/** OK of an error (confirm) dialog, as the confirm dialog names it. */
typealias ErrorDialogListener = app.payment.ErrorDialogClickListener
