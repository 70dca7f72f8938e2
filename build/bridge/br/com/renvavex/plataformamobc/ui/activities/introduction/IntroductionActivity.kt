package br.com.renvavex.plataformamobc.ui.activities.introduction

import androidx.appcompat.app.AppCompatActivity

// Placeholder for the excluded br/com/renvavex/plataformamobc/ui/activities/introduction/IntroductionActivity.kt.
class IntroductionActivity : AppCompatActivity()
