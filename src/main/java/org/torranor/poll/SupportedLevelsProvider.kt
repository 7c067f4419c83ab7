package org.torranor.poll

object SupportedLevelsProvider : () -> List<NumericSetting> {
    /**
     * The order is fixed, SettingOne first and SettingFive last.
     */
    override fun invoke(): List<NumericSetting> = listOf(
        SettingOne.instance,
        SettingTwo.instance,
        SettingThree.instance,
        SettingFour.instance,
        SettingFive.instance,
    )
}
