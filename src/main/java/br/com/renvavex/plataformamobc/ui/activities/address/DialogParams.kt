package br.com.renvavex.plataformamobc.ui.activities.address

import dialog.AlertDialogHelper.CustomDialogBuilderParams

// The error dialog's builder steps under the names this screen calls (until the builder has them itself).
internal fun CustomDialogBuilderParams.reset() = initDefaults()

internal fun CustomDialogBuilderParams.applyLayout() = prepare()

internal var CustomDialogBuilderParams.isCancelable: Boolean
    get() = cancelable
    set(value) { cancelable = value }

internal var CustomDialogBuilderParams.isCanceledOnTouchOutside: Boolean
    get() = canceledOnTouchOutside
    set(value) { canceledOnTouchOutside = value }
