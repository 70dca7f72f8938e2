package br.com.renvavex.plataformamobc.ui.activities.problems

import ui.base.BaseActivity

// Placeholder for the excluded ProblemsActivity (inbox REPORT_PROBLEM action).
class ProblemsActivity : BaseActivity()
