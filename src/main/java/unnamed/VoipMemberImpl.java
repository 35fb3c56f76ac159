package unnamed;

import com.tencent.wework.multitalk.model.VoipMemberAbstract;

/** The call core's member: its media side as the engine reports it. */
public class VoipMemberImpl extends VoipMemberAbstract {
}
