/*
 * Keeps in-memory meeting and participant records keyed by id, plus a current meeting. Lookups
 * never return null: a missing id or an unset current meeting yields a shared static DEFAULT
 * instance, so a change made to a returned default shows up in every later miss. The maps keep
 * insertion order, and putting a record with an existing id replaces the earlier one.
 */
package com.tencent.wework.multitalk.model;

import java.util.LinkedHashMap;

public class VoipMeetingManager {

	public VoipMeetingManager() {
		currentMeeting = null;
		meetingMap = new LinkedHashMap<Long, MeetingState>();
		participantMap = new LinkedHashMap<Long, ParticipantState>();
	}

	public enum TriggerEvent {
		None,
		VideoStreamActivated,
	}

	public static class MeetingState {

		public long meetingId;
		public String name;
		public int state;
		public long startTime;

		public TriggerEvent triggerEvent = TriggerEvent.None;

		/**
		 * A start time of 0, which new instances and DEFAULT have, means not started.
		 */
		public boolean isUnstarted() {
            return ((0) == startTime);
        }

		public static final MeetingState DEFAULT = new MeetingState();
		public static MeetingState getDefault() {
			return DEFAULT;
		}

	}

	public static class ParticipantState {

		public final long meetingId;
        public long participantId;
        public long timestamp;
        public int interval;
        public boolean muted;
        public float volume;

        /**
         * Without an explicit interval the participant gets 500; participantId stays 0 until set.
         */
        public ParticipantState(long meetingId) {
            this.meetingId = meetingId;
            this.interval = 500;
            this.muted = false;
        }

        public ParticipantState(long meetingId, int interval) {
            this.muted = false;
            this.meetingId = meetingId;
            this.interval = interval;
        }

        /**
         * Shared fallback with meeting id 0 and interval 0, returned by getParticipant for unknown
         * ids.
         */
        public static final ParticipantState DEFAULT = new ParticipantState(0L, 0);
        public static ParticipantState getDefault() {
            return DEFAULT;
        }

    }

	public MeetingState getCurrentMeeting() {
		if (null != currentMeeting) {
			return currentMeeting;
		} else {
            return MeetingState.getDefault();
        }
	}

	public ParticipantState getParticipant(long participantId) {
        ParticipantState ret = participantMap.get(participantId);
        if (null == ret) {
            ret = ParticipantState.getDefault();
        }
        return ret;
    }

	public MeetingState getMeeting(long meetingId) {
        MeetingState ret = meetingMap.get(meetingId);
        if (null == ret) {
            ret = MeetingState.getDefault();
        }
        return ret;
    }

	public void clearCurrentMeeting() {
		currentMeeting = null;
	}

	public void setCurrentMeeting(MeetingState meeting) {
		currentMeeting = meeting;
	}

	public void putParticipant(ParticipantState participant) {
		// Keyed by participantId, which neither constructor sets, so records put before setting it
		// all collide at key 0.
		participantMap.put(participant.participantId, participant);
	}

	public void putMeeting(MeetingState meeting) {
		meetingMap.put(meeting.meetingId, meeting);
	}

	public MeetingState currentMeeting;
	/**
	 * Static and starting at -1; this class never updates it.
	 */
	public static long currentMeetingId = -1;

	public final LinkedHashMap<Long, MeetingState> meetingMap;

	public final LinkedHashMap<Long, ParticipantState> participantMap;

}
