package unnamed;

/** Which anti-spam rule a push message asks to configure (handed to the rule list's query). */
public class AntiSpamRuleQuery {
    /** The rule's id. */
    public long ruleId;
    /** The rule types (bits) it may be of; 0 for any. */
    public int ruleType;
}
