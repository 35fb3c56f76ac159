package unnamed;

import com.tencent.wework.contact.controller.ContactDetailActivity;

/**
 * Base of the external contact detail screens. ContactDetailActivity.modifyIntentClass keeps a
 * screen whose direct superclass is this one as the caller chose it.
 */
public class ExternalContactBase extends ContactDetailActivity {
}
