package app.city

import br.com.renvavex.bikevitoria.BuildConfig

/**
 * Which city build this is: bike-sharing builds open on the bike tab and hide parking, parking
 * (ZAE) builds hide the bike tab.
 */
object FlavorHelper {

    private val bikeFlavors = listOf("bikevitoria", "bicicletar", "bikebh", "bikesantos", "bikesanja",
        "ufjf", "integraufrj", "maricamobi", "fortaleza", "saojosedoscampos")

    private val parkingFlavors = listOf("recife", "santos", "curitiba", "pelotas", "riobranco", "mobfacil",
        "braganca", "crato", "teresina", "caruaru", "caraguatatuba", "petrolina", "zaepelotas", "zaefozdoiguacu",
        "zaebarbalha", "zaeserra", "marica", "saopaulo")

    private fun bike(index: Int) = BuildConfig.FLAVOR == bikeFlavors[index]

    private fun parking(index: Int) = BuildConfig.FLAVOR == parkingFlavors[index]

    val isFirstBikeFlavor get() = bike(0)
    val isSecondBikeFlavor get() = bike(1)
    val isThirdBikeFlavor get() = bike(2)
    val isFourthBikeFlavor get() = bike(3)
    val isFifthBikeFlavor get() = bike(4)
    val isSixthBikeFlavor get() = bike(5)
    val isSeventhBikeFlavor get() = bike(6)
    val isEighthBikeFlavor get() = bike(7)
    val isNinthBikeFlavor get() = bike(8)
    val isTenthBikeFlavor get() = bike(9)

    val isFirstParkingFlavor get() = parking(0)
    val isSecondParkingFlavor get() = parking(1)
    val isThirdParkingFlavor get() = parking(2)
    val isFourthParkingFlavor get() = parking(3)
    val isFifthParkingFlavor get() = parking(4)
    val isSixthParkingFlavor get() = parking(5)
    val isSeventhParkingFlavor get() = parking(6)
    val isEighthParkingFlavor get() = parking(7)
    val isNinthParkingFlavor get() = parking(8)
    val isTenthParkingFlavor get() = parking(9)
    val isEleventhParkingFlavor get() = parking(10)
    val isTwelfthParkingFlavor get() = parking(11)
    val isThirteenthParkingFlavor get() = parking(12)
    val isFourteenthParkingFlavor get() = parking(13)
    val isFifteenthParkingFlavor get() = parking(14)
    val isSixteenthParkingFlavor get() = parking(15)
    val isSeventeenthParkingFlavor get() = parking(16)
    val isEighteenthParkingFlavor get() = parking(17)

    // The city names the history screens test (helpers.AppHelper in their code).
    @JvmStatic fun isBikeVitoria() = bike(0)
    @JvmStatic fun isBicicletar() = bike(1)
    @JvmStatic fun isBikeBh() = bike(2)
    @JvmStatic fun isBikeSantos() = bike(3)
    @JvmStatic fun isUfjf() = bike(5)
    @JvmStatic fun isFortaleza() = bike(8)
    @JvmStatic fun isMarica() = parking(16)
    @JvmStatic fun isIntegraUfrj() = bike(6)
    @JvmStatic fun isBikeSanja() = bike(4)
    @JvmStatic fun isZaeSaoJoseDosCampos() = bike(9)
    @JvmStatic fun isRecife() = parking(0)
    @JvmStatic fun isSantos() = parking(1)
    @JvmStatic fun isCuritiba() = parking(2)
    @JvmStatic fun isPelotas() = parking(3)
    @JvmStatic fun isRioBranco() = parking(4)
    @JvmStatic fun isMobFacil() = parking(5)
    @JvmStatic fun isBraganca() = parking(6)
    @JvmStatic fun isCrato() = parking(7)
    @JvmStatic fun isCaruaru() = parking(9)
    @JvmStatic fun isCaraguatatuba() = parking(10)
    @JvmStatic fun isPetrolina() = parking(11)
    @JvmStatic fun isZaePelotas() = parking(12)
    @JvmStatic fun isZaeFozDoIguacu() = parking(13)
    @JvmStatic fun isZaeBarbalha() = parking(14)
    @JvmStatic fun isZaeSerra() = parking(15)
    @JvmStatic fun isSaoPaulo() = parking(17)
    @JvmStatic fun isPesqueira() = BuildConfig.FLAVOR == "pesqueira"
    @JvmStatic fun isZaeAracaju() = BuildConfig.FLAVOR == "zaearacaju"

    // The walkthrough's checks for cities whose names the code no longer holds: builds other than those
    // named above, so none of them is this one.
    @JvmStatic fun hidesFirstWalkthroughPage() = false
    @JvmStatic fun hidesSecondWalkthroughPage() = false
    @JvmStatic fun hidesSecondAndThirdWalkthroughPages() = false

    // The six bike builds whose pass purchase goes through fetchProfile (ActionClickListener's names).
    @JvmStatic fun isAlphaFlavor() = isBicicletar()
    @JvmStatic fun isBravoFlavor() = isBikeBh()
    @JvmStatic fun isCharlieFlavor() = isBikeSantos()
    @JvmStatic fun isDeltaFlavor() = isBikeVitoria()
    @JvmStatic fun isEchoFlavor() = bike(7)
    @JvmStatic fun isFoxtrotFlavor() = isUfjf()
    // The vehicle card reads these cities as properties.
    val isPesqueira: Boolean @JvmName("pesqueiraFlag") get() = isPesqueira()
    val isCuritiba: Boolean @JvmName("curitibaFlag") get() = isCuritiba()
    val isBraganca: Boolean @JvmName("bragancaFlag") get() = isBraganca()
    val isFortaleza: Boolean @JvmName("fortalezaFlag") get() = isFortaleza()
    val isRecife: Boolean @JvmName("recifeFlag") get() = isRecife()
    val isZaeSaoJoseDosCampos: Boolean @JvmName("zaeSaoJoseDosCamposFlag") get() = isZaeSaoJoseDosCampos()
    // The same checks read as properties (the wallet tabs, app.ui.listeners.WalletTabsFragment).
    @get:JvmName("santosFlag") val isSantos: Boolean get() = isSantos()
    @get:JvmName("bicicletarFlag") val isBicicletar: Boolean get() = isBicicletar()
    @get:JvmName("bikeBhFlag") val isBikeBh: Boolean get() = isBikeBh()
    @get:JvmName("bikeSantosFlag") val isBikeSantos: Boolean get() = isBikeSantos()
    @get:JvmName("bikeVitoriaFlag") val isBikeVitoria: Boolean get() = isBikeVitoria()
    @get:JvmName("maricaFlag") val isMarica: Boolean get() = isMarica()
    @get:JvmName("ufjfFlag") val isUfjf: Boolean get() = isUfjf()
    @get:JvmName("integraUfrjFlag") val isIntegraUfrj: Boolean get() = isIntegraUfrj()
    // The profile's edit choice (user data or address) is offered in partner cities whose names the code no
    // longer holds; this build is none of them, so its edit button opens the data screen.
    @JvmStatic fun isFirstPartnerFlavor() = false
    @JvmStatic fun isSecondPartnerFlavor() = false
    @JvmStatic fun isThirdPartnerFlavor() = false
    @JvmStatic fun isFourthPartnerFlavor() = false
    @JvmStatic fun isFifthPartnerFlavor() = false
    @JvmStatic fun isSixthPartnerFlavor() = false
    @JvmStatic fun isSeventhPartnerFlavor() = false
}
