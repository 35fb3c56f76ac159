package unnamed

/** The scenes a rule page opens in, by the source its config names (0 education, 1 the others). */
object AntiSpamSceneRegistry {
    class Scene(val source: Int) {
        fun launchHandler(): RuleLaunchHandler = EduRuleLaunchHandler(source)
    }

    @JvmStatic
    fun sceneOf(source: Int): Scene = Scene(source)
}
