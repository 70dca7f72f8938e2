package br.com.renvavex.plataformamobc.ui.activities.login

/** The password recovery's name for the country picker. */
typealias CountryActivity = br.com.renvavex.plataformamobc.ui.activities.createaccount.FlagActivity
