package unnamed;

/** Which anti-spam rule a push message asks to configure (handed to the rule list's query). */
public class AntiSpamRuleQuery {
}
