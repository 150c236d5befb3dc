package co.rallavia.android.chatandroll.data.model

/**
 * Empty record, written before the full RouletteConnectionFirebase replaces it.
 */
class RouletteConnectionNameFirebase
