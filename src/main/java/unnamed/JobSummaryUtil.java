package unnamed;

import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.jobsummary.JobSummaryJsWebActivity;
import com.tencent.weworklocal.foundation.callback.IGetUserByIdCallback;
import com.tencent.weworklocal.foundation.logic.DepartmentService;
import com.tencent.weworklocal.foundation.model.User;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class JobSummaryUtil {

    /**
     * Appends every element of src to ids in order, keeping duplicates. A null list, or a null or
     * empty array, leaves ids unchanged.
     */
    public static void addLongs(ArrayList<Long> ids, long[] src) {
        if (ids == null) {
            return;
        }
        if (src == null || src.length <= 0) {
            return;
        }
        for (long id : src) {
            ids.add((Long) id);
        }
    }

    /**
     * Copies the ids into a long array and requests them from UserService with scene 4. With a
     * null callback or no ids it returns without ever calling back, which is why the load methods
     * call it only when their list is non-empty.
     */
    public static void queryUsers(final ArrayList<Long> ids, final UserMapCallback cb) {
        if (cb == null) {
            return;
        }
        if (ids == null || ids.size() <= 0) {
            return;
        }
        long[] vids = new long[ids.size()];
        for (int i = 0; i < ids.size(); ++i) {
            vids[i] = ids.get(i);
        }

        UserService.getInstance().getUserByIdWithScene(vids, 4, 0L, new IGetUserByIdCallback() {
            @Override
            public void onResult(int errCode, User[] users) {

                // Any error code or empty result is reported as a null map, not an empty one, so
                // callers must handle null.
                if (errCode != 0 || users == null || users.length <= 0) {
                    cb.onUsersLoaded(null);
                    return;
                }
                HashMap<Long, User> userMap = new HashMap();

                for (User user : users) {
                    // Hidden users are left out of the map, so buildUserJsonArray later skips
                    // their ids as if they were unknown.
                    if (!DepartmentService.getDepartmentService().IsUserHiddenInArch(user)) {
                        userMap.put(user.getRemoteId(), user);
                    } else {
                        Logger3.logVerbose("JobSummaryUtil", "doQueryContacts DepartmentService.getDepartmentService().IsUserHiddenInArch", user.getRemoteId());
                    }

                }
                cb.onUsersLoaded(userMap);
            }
        });
    }

    /**
     * Builds the JSON on the calling thread and hands only the finished string to the background
     * task. If any put throws, the catch ends building early, and the fields added so far are
     * still sent to the page.
     */
    public static void startSuperAdminPage(final WwRichmessage.JobSummarySuperAdminMsg msg, HashMap<Long, User> userMap) {
        final JSONObject contentJson = new JSONObject();
        try {
            final JSONArray departmentArray = new JSONArray();
            // Party info is optional for this message. Each entry becomes an object with partyname
            // and userate.
            if (msg.partyinfos != null && msg.partyinfos.length > 0) {
                for (WwRichmessage.JobSummaryPartyInfo partyInfo : msg.partyinfos) {
                    JSONObject partyObject = new JSONObject();
                    partyObject.put("partyname", StringUtil2.getString(partyInfo.partyname));
                    partyObject.put("userate", partyInfo.userate);
                    departmentArray.put(partyObject);
                }
            }

            // User lists are emitted only when a non-empty map exists. A key is left out entirely
            // when buildUserJsonArray returns null for that list.
            if ((msg.unusevids != null || msg.usevids != null) && userMap != null && userMap.size() > 0) {

                JSONArray usevidArray = buildUserJsonArray(msg.usevids, userMap);
                if (usevidArray != null) {
                    contentJson.put("usevids", usevidArray);
                }
                JSONArray unusevidArray = buildUserJsonArray(msg.unusevids, userMap);
                if (unusevidArray != null) {
                    contentJson.put("unusevids", unusevidArray);
                }
            }

            final JSONArray useinfoArray = new JSONArray();
            // Each use-info entry becomes an object with timeflag and usecnt, in message order.
            for (WwRichmessage.JobSummarySuperAdminUseInfo useInfo : msg.useinfos) {
                JSONObject useInfoObject = new JSONObject();
                useInfoObject.put("timeflag", useInfo.timeflag);
                useInfoObject.put("usecnt", useInfo.usecnt);
                useinfoArray.put(useInfoObject);
            }

            contentJson.put("partyinfos", departmentArray);
            contentJson.put("useinfos", useinfoArray);
            contentJson.put("info1", StringUtil2.getString(msg.info1));
            contentJson.put("info2", StringUtil2.getString(msg.info2));
            contentJson.put("info3", StringUtil2.getString(msg.info3));
            contentJson.put("title", StringUtil2.getString(msg.title));
            contentJson.put("partyid", msg.partyid);
            contentJson.put("btn_text", StringUtil2.getString(msg.btnText));

        } catch (final Throwable throwable) {

        }

        // The JSON is turned into a string before the thread hop, so the background task reads
        // only an immutable string.
        final String json = contentJson.toString();
        Logger3.logInfo("JobSummaryUtil", "JobSummaryUtil.startPage", json);

        // Template reading and file writing run in the background. The activity is then started
        // from a task posted to the main thread.
        ThreadUtil.runInBackground(new Runnable() {
            @Override
            public void run() {
                StringBuilder builder = new StringBuilder();
                builder.append(TemplateUtil.readTemplate(WwUtil.context, TemplateUtil.superAdminTemplate));
                // An empty template ends the task, and no page opens.
                if (builder.length() <= 0) {
                    return;
                }

                // Only the first occurrence of each placeholder is replaced. Because $content$ is
                // filled first, the later $language$ search runs over text that already contains
                // the JSON.
                String paramStr = "$content$";
                int i = builder.indexOf(paramStr);
                if (i >= 0) {
                    builder.replace(i, i + paramStr.length(), json);
                }

                paramStr = "$language$";
                int j = builder.indexOf(paramStr);
                String language = AccountUtil.getLanguage();
                if (j >= 0) {
                    builder.replace(j, j + paramStr.length(), language);
                }

                final String jsPath = FileUtil.getTempFilePath(TemplateUtil.superAdminTemplate);
                FileUtil.writeFile(builder.toString(), jsPath);

                ThreadUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        JobSummaryJsWebActivity.startAdminPage(WwUtil.context, StringUtil2.getString(msg.h5Title), StringUtil2.getString(msg.h5Subtitle), "file://" + jsPath, msg, "");
                    }
                });
            }
        });
    }

    /**
     * Same flow as startSuperAdminPage, but it uses the leader template, adds info4, and logs the
     * JSON at debug level.
     */
    public static void startLeaderPage(final WwRichmessage.JobSummaryLeaderMsg msg, HashMap<Long, User> userMap) {
        final JSONObject contentJson = new JSONObject();
        try {
            final JSONArray departmentArray = new JSONArray();
            for (WwRichmessage.JobSummaryPartyInfo partyInfo : msg.partyinfos) {
                JSONObject partyObject = new JSONObject();
                partyObject.put("partyname", StringUtil2.getString(partyInfo.partyname));
                partyObject.put("userate", partyInfo.userate);
                departmentArray.put(partyObject);
            }

            if ((msg.unusevids != null || msg.usevids != null) && userMap != null && userMap.size() > 0) {

                // Either list may come back null here, for example when all its ids are missing;
                // that key is then omitted while the other may still be set.
                JSONArray usevidArray = buildUserJsonArray(msg.usevids, userMap);
                if (usevidArray != null) {
                    contentJson.put("usevids", usevidArray);
                }
                JSONArray unusevidArray = buildUserJsonArray(msg.unusevids, userMap);
                if (unusevidArray != null) {
                    contentJson.put("unusevids", unusevidArray);
                }
            }

            contentJson.put("title", StringUtil2.getString(msg.title));
            contentJson.put("partyinfos", departmentArray);

            final JSONArray useinfoArray = new JSONArray();
            for (WwRichmessage.JobSummarySuperAdminUseInfo useInfo : msg.useinfos) {
                JSONObject useInfoObject = new JSONObject();
                useInfoObject.put("timeflag", useInfo.timeflag);
                useInfoObject.put("usecnt", useInfo.usecnt);
                useinfoArray.put(useInfoObject);
            }
            contentJson.put("useinfos", useinfoArray);
            contentJson.put("info1", StringUtil2.getString(msg.info1));
            contentJson.put("info2", StringUtil2.getString(msg.info2));
            contentJson.put("info3", StringUtil2.getString(msg.info3));
            contentJson.put("info4", StringUtil2.getString(msg.info4));
            contentJson.put("partyid", msg.partyid);

            contentJson.put("btn_text", StringUtil2.getString(msg.btnText));

        } catch (final Throwable throwable) {

        }

        final String json = contentJson.toString();
        Logger3.logDebug("JobSummaryUtil", "JobSummaryUtil.startPage", json);

        ThreadUtil.runInBackground(new Runnable() {
            @Override
            public void run() {
                StringBuilder builder = new StringBuilder();
                builder.append(TemplateUtil.readTemplate(WwUtil.context, TemplateUtil.leaderTemplate));
                if (builder.length() <= 0) {
                    return;
                }

                String paramStr = "$content$";
                int i = builder.indexOf(paramStr);
                if (i >= 0) {
                    builder.replace(i, i + paramStr.length(), json);
                }

                paramStr = "$language$";
                int j = builder.indexOf(paramStr);
                String language = AccountUtil.getLanguage();
                if (j >= 0) {
                    builder.replace(j, j + paramStr.length(), language);
                }

                final String jsPath = FileUtil.getTempFilePath(TemplateUtil.leaderTemplate);
                FileUtil.writeFile(builder.toString(), jsPath);

                ThreadUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        JobSummaryJsWebActivity.startLeaderPage(WwUtil.context, StringUtil2.getString(msg.h5Title), StringUtil2.getString(msg.h5Subtitle), "file://" + jsPath, msg, "");
                    }
                });
            }
        });

    }

    /**
     * Maps ids to objects with name and headurl, in the given order, and repeats duplicates. Ids
     * that are missing from the map or have no display name are skipped, so the result can be
     * empty but not null. Null comes only from a null or empty id array or map, which callers read
     * as "omit this key".
     */
    public static JSONArray buildUserJsonArray(long[] userArray, HashMap<Long, User> userMap) {
        if (userArray == null || userArray.length <= 0) {
            return null;
        }

        if (userMap == null || userMap.size() <= 0) {
            return null;
        }

        JSONArray array = new JSONArray();
        try {
            for (long id : userArray) {
                User user = userMap.get(id);
                if (user == null || user.getDisplayName() == null) {
                    continue;
                }

                JSONObject object = new JSONObject();
                object.put("name", user.getDisplayName());
                // An empty head URL falls back to a fixed default avatar address.
                object.put("headurl", StringUtil2.isEmpty(user.getHeadUrl()) ? "https://p.qpic.cn/pic_wework/910201588/f2f454fe8d70c6648748ce4a68648ab3c08b0aa36a009d12/0" : user.getHeadUrl());
                array.put(object);
            }
        } catch (final Throwable throwable) {

        }
        return array;
    }

    /**
     * Collects both id lists into one list so that a single lookup covers them. With no ids the
     * page opens at once with a null map; otherwise it opens from the lookup callback.
     */
    public static void loadSuperAdminPage(final WwRichmessage.JobSummarySuperAdminMsg msg) {
        if (msg == null) {
            return;
        }

        final ArrayList<Long> userIdList = new ArrayList<>();

        if (msg.usevids != null) {
            addLongs(userIdList, msg.usevids);
        }

        if (msg.unusevids != null) {
            addLongs(userIdList, msg.unusevids);
        }

        if (userIdList.size() > 0) {
            queryUsers(userIdList, new UserMapCallback() {
                @Override
                public void onUsersLoaded(HashMap<Long, User> userMap) {
                    // A failed lookup still opens the page, with a null map, so the page simply
                    // lacks both user lists.
                    openSuperAdminPage(msg, userMap);
                }
            });
        } else {
            openSuperAdminPage(msg, null);
        }
    }

    /**
     * Leader counterpart of loadSuperAdminPage, with the same id collection and null-map fallback.
     */
    public static void loadLeaderPage(final WwRichmessage.JobSummaryLeaderMsg msg) {
        if (msg == null) {
            return;
        }

        final ArrayList<Long> userIdList = new ArrayList<>();

        if (msg.usevids != null) {
            addLongs(userIdList, msg.usevids);
        }

        if (msg.unusevids != null) {
            addLongs(userIdList, msg.unusevids);
        }

        if (userIdList.size() > 0) {
            queryUsers(userIdList, new UserMapCallback() {
                @Override
                public void onUsersLoaded(HashMap<Long, User> userMap) {
                    openLeaderPage(msg, userMap);
                }
            });
        } else {
            openLeaderPage(msg, null);
        }
    }

    public static void openSuperAdminPage(WwRichmessage.JobSummarySuperAdminMsg msg, HashMap userMap) {
        JobSummaryUtil.startSuperAdminPage(msg, userMap);
    }

    public static void openLeaderPage(WwRichmessage.JobSummaryLeaderMsg msg, HashMap userMap) {
        JobSummaryUtil.startLeaderPage(msg, userMap);
    }


    /**
     * Receives the map from remote id to user, or null when the lookup failed or returned nothing.
     */
    public interface UserMapCallback {
        void onUsersLoaded(HashMap<Long, User> userMap);
    }
}
