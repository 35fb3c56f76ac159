/*
 * Holds the data for a notification participant in public mutable fields and turns it into a
 * platform android.app.Person through the nested builder. The getters only return the fields, and
 * toPerson reads them at the moment it is called, so later field changes show up only in later
 * conversions.
 */
package unnamed;

import android.app.Person;

import androidx.annotation.DoNotInline;
import androidx.core.graphics.drawable.IconCompat;

public class NotificationPerson {
    public CharSequence displayName;
    /*
     * 主键值
     * */
    public String key;
    /*
    *   友链
     * */
    public String uri;
    /*
    *   图标
     * */
    public IconCompat icon;
    /*
    *   是否机器人
     * */
    public boolean bot;
    /*
    *   是否重要
    * */
    public boolean important;
    /**
     * Picks one identifying string by priority: the uri when set, else the display name prefixed
     * with "name:", else an empty string; e.g. uri null and displayName "Team chat" gives
     * "name:Team chat".
     */
    public String getNameString() {
        return uri !=null?
                uri:(displayName!=null?
                "name:"+displayName:
                "");
    }

    public IconCompat getIcon() {
        return icon;
    }

    public String getKey() {
        return key;
    }

    public CharSequence getName() {
        return displayName;
    }

    public String getUri() {
        return uri;
    }

    public boolean isBot() {
        return bot;
    }

    public boolean isImportant() {
        return important;
    }
    public Person toPerson() {
        return PersonBuilder.buildPerson(this);
    }
    public static class PersonBuilder {
        /**
         * Copies every field into a Person.Builder. The icon is converted with toIcon only when
         * present, so a null icon stays null. Person.Builder exists from API level 28.
         */
        @DoNotInline
        public static Person buildPerson(NotificationPerson notificationPerson) {
            return new Person.Builder()
                    .setName(notificationPerson.getName())
                    .setIcon(notificationPerson.getIcon() != null ?
                            notificationPerson.getIcon().toIcon():
                            null)
                    .setUri(notificationPerson.getUri())
                    .setKey(notificationPerson.getKey())
                    .setBot(notificationPerson.isBot())
                    .setImportant(notificationPerson.isImportant())
                    .build();
        }
    }
}
