package unnamed

import com.tencent.wework.common.utils.WwUtil

/** The names an education corp's customer groups go by, by its education type (0: not an education corp). */
class EduTypeNames {
    companion object {
        @JvmStatic
        fun groupNameString(eduType: Int): String =
            WwUtil.getString(if (eduType == 0) com.tencent.wework.R.string.cs_group_name_customer else com.tencent.wework.R.string.cs_group_name_class)

        /** What the groups' members are called: a customer group's customers, a class group's parents. */
        @JvmStatic
        fun memberNameString(eduType: Int): String =
            WwUtil.getString(if (eduType == 0) com.tencent.wework.R.string.cs_member_name_customer else com.tencent.wework.R.string.cs_member_name_parent)
    
        @JvmStatic
        fun formatGroupName(eduType: Int): String = groupNameString(eduType)

        @JvmStatic
        fun formatMemberName(eduType: Int): String = memberNameString(eduType)

        /** The name of the groups a rule page serves, by its scene or education type. */
        @JvmStatic
        fun nameOf(eduType: Int): String = groupNameString(eduType)
    }
}
