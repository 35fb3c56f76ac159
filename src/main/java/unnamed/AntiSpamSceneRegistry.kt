package unnamed

/** The scenes a rule page opens in, by the source its config names (0 education, 1 the others), and its education type. */
object AntiSpamSceneRegistry {
    class Scene(val source: Int, val eduType: Int) {
        fun launchHandler(): RuleLaunchHandler = EduRuleLaunchHandler(eduType)
    }

    @JvmStatic
    fun sceneOf(source: Int, eduType: Int): Scene = Scene(source, eduType)
}
