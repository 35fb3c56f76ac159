/*
 * Implements an asynchronous CalDAV client over HTTP for one account at a time. Each public
 * operation builds a request body (WebDAV XML or iCalendar text) and calls sendRequest with an
 * integer command code; that code then selects the headers, the HTTP method, the media type and
 * the response handler. sendRequest runs the call on a private thread pool with OkHttp and parses
 * a 2xx body into a namespace-aware DOM. handleResponse passes that DOM to a handler that fills a
 * ProtocolResult and calls the CalendarCallback. The shared state is the AccountInfo.params
 * object: handlers write discovered principal and home paths and sync tokens into it, and later
 * requests read them. Discovery therefore runs in order: login, principal, home set, folder list,
 * then events.
 */
package com.tencent.qqmail.protocol.calendar;

import android.os.Build;

import com.tencent.qqmail.utilities.log.QMLog;
import com.tencent.qqmail.utilities.qmnetwork.OKHttpClientFactory;
import com.tencent.wework.common.utils.WwUtil;

import java.io.IOException;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import okhttp3.Authenticator;
import okhttp3.Credentials;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Route;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import unnamed.AccountInfo;
import unnamed.AppInfo;
import unnamed.CalendarEvent;
import unnamed.CalendarFolder;
import unnamed.CalendarResultData;
import unnamed.ProtocolResult;
import unnamed.StringRes7;
import unnamed.StringUtils;
import unnamed.ThreadConfig;

/**
 * Singleton: the constructor is private and the only instance is created when the class loads.
 * Callers reach it through getInstance, so the pool, the XML factory and the OkHttp client are
 * shared by every account.
 */
public class CaldavService {

    /**
     * Every request is queued here, so the public methods return at once and most callbacks run on
     * one of these worker threads.
     */
    private ExecutorService executorService;
    private static CaldavService instance = new CaldavService();
    /**
     * Configured once in the constructor and read from pool threads through
     * getDocumentBuilderFactory; each request creates its own DocumentBuilder from it.
     */
    private DocumentBuilderFactory documentBuilderFactory;

    private CaldavService() {
        // The worker threads join the security manager's thread group if there is one, and
        // otherwise the group of the thread that first loads this class.
        SecurityManager securityManager = System.getSecurityManager();
        ThreadGroup threadGroup = (securityManager != null)? securityManager.getThreadGroup(): Thread
                .currentThread().getThreadGroup();
        // Core and maximum size are both ThreadConfig.corePoolSize and keep-alive is 0, so the
        // pool stays fixed-size. The LinkedBlockingQueue has no bound, so execute never rejects a
        // request; extra requests wait in FIFO order.
        executorService = new ThreadPoolExecutor(ThreadConfig.corePoolSize,ThreadConfig.corePoolSize,0, TimeUnit.MILLISECONDS,new LinkedBlockingQueue<Runnable>(),new ThreadFactory() {
            private final AtomicInteger threadNumber = new AtomicInteger(1);
            @Override
            public Thread newThread(Runnable runnable) {
                // The counter belongs to this factory, so threads are named Caldav1, Caldav2 and
                // so on in creation order.
                Thread thread = new Thread(threadGroup,runnable,"Caldav" + threadNumber.getAndIncrement());
                // Priority 3 is below Thread.NORM_PRIORITY (5), so network and parsing work yields
                // CPU time to normal-priority threads.
                thread.setPriority(3);
                // A new thread inherits its daemon flag from the thread that creates it. Forcing
                // it to false keeps pool threads from being daemon threads whatever thread
                // triggered their creation.
                if(thread.isDaemon()){
                    thread.setDaemon(false);
                }
                return thread;
            }
        });

        documentBuilderFactory = DocumentBuilderFactory.newInstance();
        // Namespace awareness is required by every lookup below. Without it getNamespaceURI and
        // getLocalName return null for elements, so no response element would ever match.
        documentBuilderFactory.setNamespaceAware(true);
        // External general and parameter entities are switched off, so DTD references in server
        // XML are not fetched. If the parser does not recognise these feature names, the exception
        // is swallowed and the factory keeps its defaults.
        try {
            documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (ParserConfigurationException e) {
            // the parser does not support these features
        }
    }

    private static final String TAG = "CaldavService";
    private static final String METHOD_OPTIONS = "OPTIONS";
    private static final String METHOD_PROPFIND = "PROPFIND";
    private static final String METHOD_REPORT = "REPORT";
    private static final String METHOD_PUT = "PUT";
    private static final String METHOD_DELETE = "DELETE";
    private static final String METHOD_POST = "POST";
    private static final String METHOD_GET = "GET";
    /**
     * The DAV, CalDAV and calendarserver namespace URIs are compared against getNamespaceURI() of
     * response elements; kNameSpaceCs is where getctag lives.
     */
    private static final String kNameSpaceDav = "DAV:";
    private static final String kNameSpaceCalDav = "urn:ietf:params:xml:ns:caldav";
    private static final String kNameSpaceCs = "http://calendarserver.org/ns/";
    private static final String kNameSpaceIcal = "http://apple.com/ns/ical/";
    private static final String XML_HEADER = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n";
    /**
     * sendRequest never sends through this client directly. It calls newBuilder() on it for each
     * request, so a proxy set for one account applies only to that call's copy.
     */
    private OkHttpClient client = OKHttpClientFactory.INSTANCE.getCaldavServiceClient();
    /**
     * Built once at class initialisation from the app version name and the Android release string;
     * getHeaders sends it with most command codes.
     */
    private static final String USER_AGENT = "MailPlugin/Android/" + AppInfo.getVersionName() + "/" + Build.VERSION.RELEASE;
    /**
     * Used only by handleOldSync to classify each event in a server response against the caller's
     * cached list; new and updated events are reported, unchanged ones are not.
     */
    public static enum CalDavCalendarUpdateType {
        CalDavCalendarUpdated,
        CalDavCalendarNew,
        CalDavCalendarNoUpdate,
    }

    /**
     * time is in seconds since the epoch and is multiplied by 1000 for Date. The output is
     * yyyyMMdd'T'HHmmss in GMT with a literal Z appended, the UTC form used in the CalDAV
     * time-range filter. A fresh SimpleDateFormat is made on each call because that class is not
     * thread-safe.
     */
    private String getStandTimeStr(long time) {
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyyMMdd'T'HHmmss", Locale.US);
        Date date=new Date(time * 1000);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        return simpleDateFormat.format(date)+"Z";
    }

    /**
     * Depth-first, pre-order search over the children of node (node itself is never tested),
     * returning the first element matching both namespace and local name. Because it descends into
     * a child before moving to that child's next sibling, a deep match inside an earlier child
     * wins over a shallow match in a later one. It returns null for a null node or one with no
     * children.
     */
    private Node getDescendantNode(Node node,String nameSpace,String tag){
        if(node == null) return null;
        if(node.getChildNodes().getLength() == 0) return null;
        Node targetNode = null;
        for(Node tmpFirst = node.getChildNodes().item(0) ;tmpFirst != null;tmpFirst = tmpFirst.getNextSibling()){
            if(nameSpace.equals(tmpFirst.getNamespaceURI()) && tag.equals(tmpFirst.getLocalName())){
                targetNode = tmpFirst;
                break;
            }
            // Text and whitespace nodes have no children, so this recursion returns null for them
            // at once and the loop moves on.
            targetNode = this.getDescendantNode(tmpFirst,nameSpace,tag);
            if(targetNode != null) break;
        }
        return targetNode;
    }

    /**
     * Searches the whole document in document order and returns the first matching element, or
     * null when none exists.
     */
    private Node getNode(Document doc, String nameSpace, String tag) {
        NodeList nl = doc.getElementsByTagNameNS(nameSpace,tag);
        if (nl != null && nl.getLength() > 0) {
            return nl.item(0);
        }else {
            return null;
        }
    }

    /**
     * Checks direct children only, with no recursion. Returning null for a null node lets callers
     * such as handleGetUserPrincipal chain getNode and getChildNode without checking in between.
     */
    private Node getChildNode(Node node,String nameSpace,String tag){
        if(null == node) return null;
        if(node.getChildNodes().getLength() == 0){return null;}
        Node targetNode = null;
        for(Node tmpFirst = node.getChildNodes().item(0) ;tmpFirst != null;tmpFirst = tmpFirst.getNextSibling()){
            if(nameSpace.equals(tmpFirst.getNamespaceURI()) && tag.equals(tmpFirst.getLocalName())){
                targetNode = tmpFirst;
                break;
            }
        }
        return targetNode;
    }

    /**
     * Scans the following siblings of node and compares only the local name, ignoring namespace;
     * it is used on the plist reply of the login step. Whitespace text nodes have a null local
     * name, so tag.equals fails for them and they are skipped. It returns null when no later
     * sibling matches.
     */
    private Node getNextNode(Node node,String tag){
        if(null == node) return null;
        Node targetNode = null;
        while (true){
            node = node.getNextSibling();
            if(null == node) break;
            if(tag.equals(node.getLocalName())){
                targetNode = node;
                break;
            }
        }
        return targetNode;
    }


    /**
     * Reads the first descendant DAV status element and takes characters 9 to 11 of its text as
     * the code. For "HTTP/1.1 200 OK", substring(9,12) is "200", so the method returns 200. Text
     * shorter than 12 characters or non-numeric digits give 0. When there is no status element at
     * all, the method returns 200, so a response or propstat without a status counts as
     * successful.
     */
    private int getCalDavStatusCode(Node node,String nameSpace){
        Node statusNode = this.getDescendantNode(node,nameSpace,"status");
        if(statusNode != null){
            String strCode = "0";
            if(statusNode.getTextContent().length() >= 12){
                strCode = statusNode.getTextContent().substring(9,12);
            }
            int code = 0;
            try {
                code = Integer.valueOf(strCode);
            }catch (Exception e){
                code = 0;
            }
            return code;
        }
        return  200;
    }

    /**
     * The three keys differ from the Authorization key that addOauthHeader sets, so the order in
     * which getHeaders calls the two helpers does not change the result.
     */
    private void addCommonHeader(HashMap<String, String> map){
        map.put("Prefer", "return-minimal");
        map.put("User-Agent", USER_AGENT);
        map.put("Content-Type", "application/xml;charset=utf-8");
    }

    /**
     * Picks one Authorization scheme by priority. A bearer token is used when OAuth is enabled and
     * a token is present. Otherwise a MobileMe token is used if one is set. Otherwise the header
     * is Basic with userName:password encoded by StringUtils.encodeBytes, taking the bytes from
     * String.getBytes() in the platform default charset.
     */
    private void addOauthHeader(AccountInfo account, HashMap<String, String> map){
        if(account.params.oauthEnabled && !StringUtils.isEmpty(account.params.oauthToken)){
            map.put("Authorization", "Bearer " + account.params.oauthToken);
        }else if(!StringUtils.isEmpty(account.params.mobileMeToken) && !"null".equals(account.params.mobileMeToken)){
            map.put("Authorization", "X-MobileMe-AuthToken " + account.params.mobileMeToken);
        }else {
            String userNamePassword = account.userName + ":" + account.password;

            byte[] userNamePasswordBytes = userNamePassword.getBytes();
            String basicAuth = "Basic " + StringUtils.encodeBytes(userNamePasswordBytes, userNamePasswordBytes.length);
            map.put("Authorization",basicAuth);
        }
    }

    /**
     * Builds a fresh header map for each request, keyed by the same command codes as getHttpMetod,
     * getMediaType and handleResponse. A code with no case here gets only the Connection header.
     */
    private HashMap<String, String> getHeaders(AccountInfo account,final int commandCode){
        HashMap<String, String> map = new HashMap<String, String>();
        // Depth 0 limits PROPFIND or REPORT to the target resource itself, and Depth 1 adds its
        // immediate members. That is why folder listing and calendar-query use 1 while principal,
        // home set and sync-token lookups use 0.
        switch (commandCode){
            case 0://folder list, PROPFIND
                map.put("Depth","1");
                this.addCommonHeader(map);
                this.addOauthHeader(account,map);
                break;
            case 1://principal, PROPFIND
                map.put("Depth","0");
                this.addOauthHeader(account,map);
                this.addCommonHeader(map);
                break;
            case 2://home set, PROPFIND
                map.put("Depth","0");
                this.addOauthHeader(account,map);
                this.addCommonHeader(map);
                break;
            case 3://PROPFIND
                map.put("Depth","1");
                this.addCommonHeader(map);
                this.addOauthHeader(account,map);
                break;
            case 4://all events, REPORT
                map.put("Depth","1");
                this.addCommonHeader(map);
                this.addOauthHeader(account,map);
                break;
            case 5://single event, GET
                this.addOauthHeader(account,map);
                break;
            case 6://new event, PUT
                map.put("User-Agent",  USER_AGENT);
                // If-None-Match "*" makes the server refuse the PUT when a resource already exists
                // at the event href, so creating an event cannot overwrite another. The refusal
                // arrives as a non-2xx status and sendRequest reports it as errorCode 11.
                map.put("If-None-Match", "*");
                map.put("Prefer","return-minimal");
                map.put("Content-Type","text/calendar;charset=utf-8");
                this.addOauthHeader(account,map);
                break;
            case 7://updated event, PUT
                map.put("Prefer","return-minimal");
                map.put("User-Agent", USER_AGENT);
                map.put("Content-Type","text/calendar;charset=utf-8");
                // With a stored etag the update becomes conditional: if the event changed on the
                // server since that etag was read, the server answers with a non-2xx status (412
                // under HTTP rules) and the caller gets errorCode 11. Without an etag the PUT is
                // sent unconditionally.
                if (!StringUtils.isEmpty(account.params.event.getEtag())){
                    map.put("If-Match",account.params.event.getEtag());
                }
                this.addOauthHeader(account,map);
                break;
            case 8://remove event, DELETE
                this.addOauthHeader(account,map);
                break;
            case 9://sync, REPORT
                map.put("Depth","1");
                this.addCommonHeader(map);
                this.addOauthHeader(account,map);
                break;
            case 10://sync token, PROPFIND
                map.put("Depth","0");
                this.addCommonHeader(map);
                this.addOauthHeader(account,map);
                break;
            case 11://multiget, REPORT
                map.put("Depth","0");
                this.addCommonHeader(map);
                this.addOauthHeader(account,map);
                break;
            case 12://iCloud login, POST
                this.addCommonHeader(map);
                this.addOauthHeader(account,map);
                break;
        }
        // Added after the switch, so every code, known or not, carries it.
        map.put("Connection", "keep-alive");
        return map;
    }

    private void printXml(String tag, String xml) {
    }

    /**
     * Body for command 2, sent to the principal path. It asks for several properties, but
     * handleGetCalendarHomeSetResult reads only calendar-home-set. It needs no account data, so
     * unlike the other builders it never returns null.
     */
    private byte[] buildGetCalendarHomeSet(){
        StringBuilder sb = new StringBuilder();
        sb.append(XML_HEADER);
        sb.append("<A:propfind xmlns:A=\"DAV:\" xmlns:B=\"urn:ietf:params:xml:ns:caldav\">");
        sb.append("<A:prop>");
        sb.append("<B:calendar-home-set />");
        sb.append("<B:calendar-user-address-set/>");
        sb.append("<A:displayname/>");
        sb.append("<C:email-address-set xmlns:C=\"http://calendarserver.org/ns/\"/>");
        sb.append("</A:prop>");
        sb.append("</A:propfind>");
        String tmp = sb.toString();
        printXml("buildRemoveCalendar",tmp);
        return tmp.getBytes();
    }

    /**
     * Body for command 1. It returns null only when params is missing; sendRequest then sends an
     * empty body. handleGetUserPrincipal reads current-user-principal first and principal-URL as
     * the fallback, which is why both are requested.
     */
    private byte[] buildGetUserPrincipal(AccountInfo account){
        if(account.params == null) {return null;}
        StringBuilder sb = new StringBuilder();
        sb.append(XML_HEADER);
        sb.append("<A:propfind xmlns:A=\"DAV:\">");
        sb.append("<A:prop>");
        sb.append("<A:current-user-principal />");
        sb.append("<A:principal-URL />");
        sb.append("<A:resourcetype />");
        sb.append("</A:prop>");
        sb.append("</A:propfind>");
        String tmp = sb.toString();
        printXml("buildGetUserPrincipal",tmp);
        return tmp.getBytes();
    }

    /**
     * Body for the Depth 1 PROPFIND of command 0 on homePath. Each requested property is consumed
     * by handleGetCalendarListsResult: privileges become the can* flags, the component set decides
     * event support, and getctag and sync-token are stored on each folder. It returns null without
     * a home path.
     */
    private byte[] buildGetCalendarList(AccountInfo account){
        if(account.params == null || StringUtils.isEmpty(account.params.homePath)){return null;}
        StringBuilder sb = new StringBuilder();
        sb.append(XML_HEADER);
        sb.append("<A:propfind xmlns:A=\"DAV:\">");
        sb.append("<A:prop>");
        sb.append("<A:add-member/>");
        sb.append("<A:current-user-privilege-set/>");
        sb.append("<A:resourcetype />");
        sb.append("<A:displayname />");
        sb.append("<B:supported-calendar-component-set xmlns:B=\"urn:ietf:params:xml:ns:caldav\"/>");
        sb.append("<C:getctag xmlns:C=\"http://calendarserver.org/ns/\"/>");
        sb.append("<A:sync-token/>");
        sb.append("</A:prop>");
        sb.append("</A:propfind>");
        String tmp  = sb.toString();
        printXml("buildGetCalendarList",tmp);
        return tmp.getBytes();
    }

    /**
     * Body for command 10 on collectionPath, asking for getctag and sync-token; handleSyncToken
     * keeps only the sync-token text. It returns null without a collection path.
     */
    private byte[] buildGetSyncToken(AccountInfo account){
        if(account.params == null || StringUtils.isEmpty(account.params.collectionPath)){return null;}
        StringBuilder sb = new StringBuilder();
        sb.append(XML_HEADER);
        sb.append("<A:propfind xmlns:A=\"DAV:\" xmlns:B=\"urn:ietf:params:xml:ns:caldav\"> ");
        sb.append("<A:prop>");
        sb.append("<C:getctag xmlns:C=\"http://calendarserver.org/ns/\" /> ");
        sb.append("<A:sync-token />");
        sb.append("</A:prop>");
        sb.append("</B:filter>");
        sb.append("<B:comp-filter name=\"VCALENDAR\">");
        sb.append("<B:comp-filter name=\"VEVENT\">");
        sb.append("</B:comp-filter>");
        sb.append("</B:comp-filter>");
        sb.append("</B:filter>");
        sb.append("</A:propfind>");
        String tmp = sb.toString();
        printXml("buildGetSyncToken", tmp);
        return tmp.getBytes();
    }

    /**
     * Body for the sync-collection REPORT of command 9. It sends the stored syncToken with
     * sync-level 1 and asks only for content type and etag, so handleGetSyncResult receives one
     * href and etag per change and no calendar data.
     */
    private byte[] buildGetSync(AccountInfo account){
        if(account.params == null || StringUtils.isEmpty(account.params.collectionPath)){return null;}
        String token = "<A:sync-token>" + account.params.syncToken + "</A:sync-token>";
        String xml = XML_HEADER + "<A:sync-collection xmlns:A=\"DAV:\">" + token + "<A:sync-level>1</A:sync-level><A:prop><A:getcontenttype /><A:getetag /></A:prop></A:sync-collection>";
        printXml("buildGetSync", xml);
        return xml.getBytes();
    }

    /**
     * Serialises params.event to iCalendar text through ICalendarResolver.parseCCalendar; it
     * returns null when there is no event.
     */
    private byte[] buildAddEvent(AccountInfo account){
        if( account.params == null || account.params.event == null){return null;}
        String content = ICalendarResolver.parseCCalendar(account.params.event);
        return content.getBytes();
    }

    /**
     * Produces the same body as buildAddEvent; a create and an update differ only in the
     * conditional header chosen in getHeaders (If-None-Match versus If-Match).
     */
    private byte[] buildUpdateEvent(AccountInfo account){
        if( account.params == null || account.params.event == null){return null;}
        String content = ICalendarResolver.parseCCalendar(account.params.event);
        return content.getBytes();
    }

    /**
     * Body for the calendar-query REPORT of command 4, limited to VEVENT components inside
     * VCALENDAR. It returns null without a collection path.
     */
    private byte[] buildGetAllCalendars(AccountInfo account){
        if( account.params == null || StringUtils.isEmpty(account.params.collectionPath) ){return null;}
        String str_range = "";
        // The time-range element is added only when both rangeStart and rangeEnd are positive. A
        // zero or negative bound on either side drops the filter, and every event in the
        // collection is returned.
        if(account.params.rangeStart > 0 && account.params.rangeEnd > 0){
            str_range = "<B:time-range start=\"" + this.getStandTimeStr(account.params.rangeStart) + "\" end=\"" + this.getStandTimeStr(account.params.rangeEnd) + "\"/>";
        }
        final StringBuilder builderBody = new StringBuilder();
        builderBody.append(XML_HEADER);
        builderBody.append("<B:calendar-query xmlns:B=\"urn:ietf:params:xml:ns:caldav\" xmlns:D=\"DAV:\">");
        builderBody.append("<D:prop>");
        // With includeCalendarData the response carries each event's full iCalendar text for
        // ICalendarResolver.parseICS. Without it, only etags come back, and events built from such
        // a response hold little more than href and etag.
        if(account.params.includeCalendarData){
            builderBody.append("<B:calendar-data/>");
        }
        builderBody.append("<D:getetag />");
        builderBody.append("</D:prop>");
        builderBody.append("<B:filter>");
        builderBody.append("<B:comp-filter name=\"VCALENDAR\">");
        builderBody.append("<B:comp-filter name=\"VEVENT\">");
        builderBody.append(str_range);
        builderBody.append("</B:comp-filter>");
        builderBody.append("</B:comp-filter>");
        builderBody.append("</B:filter>");
        builderBody.append("</B:calendar-query>");
        String tmp = builderBody.toString();
        printXml("buildGetAllCalendars", tmp);
        return tmp.getBytes();
    }

    /**
     * These static forwarders take an explicit instance so that the anonymous Runnable in
     * sendRequest can reach private members and the static getUrl.
     */
    public static String resolveRequestUrl(final AccountInfo account, final String path) {
        return getUrl(account, path);
    }

    public static OkHttpClient getClient(CaldavService instance) {
        return instance.client;
    }

    public static DocumentBuilderFactory getDocumentBuilderFactory(CaldavService instance) {
        return instance.documentBuilderFactory;
    }

    public static HashMap getRequestHeaders(CaldavService instance, AccountInfo account, int commandCode) {
        return instance.getHeaders(account, commandCode);
    }

    public static String getHttpMethodName(CaldavService instance, int commandCode) {
        return instance.getHttpMetod(commandCode);
    }

    public static MediaType getRequestMediaType(CaldavService instance, int commandCode) {
        return instance.getMediaType(commandCode);
    }

    public static ProtocolResult obtainProtocolResult(CaldavService instance, AccountInfo account, ProtocolResult protoObj) {
        return instance.getProtocolResult(account, protoObj);
    }

    /**
     * Forwards a parsed 2xx response to handleResponse for dispatch by command code.
     */
    public static void dispatchResponse(CaldavService instance, Document doc, String response, AccountInfo account, int commandCode, ProtocolResult protoObj, CalendarCallback callback, HashMap headers) {
        instance.handleResponse(doc, response, account, commandCode, protoObj, callback, headers);
    }

    /**
     * Must stay in step with getHeaders and handleResponse. Code 5 and any unknown code fall
     * through to GET, and OPTIONS is never produced.
     */
    private String getHttpMetod(int commandCode){
        String strReturn;
        switch (commandCode){
            case 4:
            case 9:
            case 11:
                strReturn = CaldavService.METHOD_REPORT;
                break;
            case 8:
                strReturn = CaldavService.METHOD_DELETE;
                break;
            case 6:
            case 7:
                strReturn = CaldavService.METHOD_PUT;
                break;
            case 12:
                strReturn = CaldavService.METHOD_POST;
                break;
            case 0:
            case 1:
            case 2:
            case 3:
            case 10:
                strReturn = CaldavService.METHOD_PROPFIND;
                break;
            default:
                strReturn = CaldavService.METHOD_GET;
                break;
        }
        return strReturn;
    }

    /**
     * Only the two PUT codes send text/calendar; every other code, including DELETE with its empty
     * body, is labelled as UTF-8 XML.
     */
    private MediaType getMediaType(int commandCode){
        String STR_APPLICATION_XML = "application/xml;charset=utf-8";
        String STR_TEXT_CALENDOR = "text/calendar;charset=utf-8";
        String media_type = STR_APPLICATION_XML;
        switch (commandCode){
            case 6:
            case 7:
                media_type = STR_TEXT_CALENDOR;
                break;
        }
        return MediaType.parse(media_type);
    }

    public static CaldavService getInstance(){
        return instance;
    }

    /**
     * Returns "" for a missing node, so callers can chain lookups and call contains or isEmpty
     * without null checks. getTextContent concatenates the text of all descendants, not only the
     * first text node.
     */
    private String getNodeContent(Node node){
        if(node == null) {return "";}
        return node.getTextContent();
    }

    private static String getUrl(AccountInfo account,String partPath){
        if(partPath.contains("http://") || partPath.contains("https://")){
            return  partPath;
        }
        if(!partPath.startsWith("/")) partPath = "/" + partPath;
        StringBuilder url = new StringBuilder();
        if(account.params.useHttps){
            url.append("https://");
        }else {
            url.append("http://");
        }

        url.append(account.domain);
        url.append(partPath);
        return url.toString();
    }

    /**
     * Returns the first direct child whose whole text equals content exactly, or null. In the
     * plist login reply it finds the key element whose text is a given name; getNextNode then
     * steps to the value element that follows it.
     */
    private Node gteNodeByContent(Node node,String content){
        if(node == null) return null;
        if(node.getChildNodes().getLength() == 0) return null;
        Node targetNode = null;
        for(Node tmpFirst = node.getChildNodes().item(0) ;tmpFirst != null;tmpFirst = tmpFirst.getNextSibling()){
            if(content.equals(this.getNodeContent(tmpFirst))){
                targetNode = tmpFirst;
                break;
            }
        }
        return targetNode;
    }

    /**
     * Body for the calendar-multiget REPORT of command 11, naming each href in params.hrefs and
     * asking for etag and calendar data. It returns null when there is no collection path or the
     * list is empty.
     */
    private byte[] buildGetMultiCalendarEvnent(AccountInfo account){
        if(account.params == null || StringUtils.isEmpty(account.params.collectionPath)){return null;}
        if(account.params.hrefs.size() == 0){return null;}
        StringBuilder sb = new StringBuilder();
        sb.append(XML_HEADER);
        sb.append("<B:calendar-multiget xmlns:B=\"urn:ietf:params:xml:ns:caldav\">");
        sb.append("<A:prop xmlns:A=\"DAV:\">");
        sb.append("<A:getetag />");
        sb.append("<B:calendar-data />");
        sb.append("</A:prop>");
        for(String href:account.params.hrefs){
            sb.append("<A:href xmlns:A=\"DAV:\">");
            // & is replaced first, so the &lt; and &gt; produced afterwards are not escaped a
            // second time; the escaping keeps the XML well-formed when an href contains these
            // characters.
            sb.append(href.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
            sb.append("</A:href>");
        }
        sb.append("</B:calendar-multiget>");
        String str = sb.toString();
        printXml("buildGetSync", str);
        return str.getBytes();
    }

    /**
     * Sends one multiget for the current params.hrefs. When left_event_list is null this is the
     * last batch and the caller's callback is used directly. Otherwise a wrapping callback stores
     * the remainder in params.hrefs and re-enters the public overload, which splits it again. For
     * 120 hrefs with batch size 50 the requests carry 50, 50 and 20 hrefs, and results are merged
     * back from last to first.
     */
    private void loadMultiCalendarEvent(final AccountInfo account,final CalendarCallback callback,final LinkedList<String> left_event_list){
        byte[] body = this.buildGetMultiCalendarEvnent(account);
        this.sendRequest("loadMultiCalendarEvent",account,account.params.collectionPath,11,body,null,left_event_list == null ? callback : new CalendarCallback() {
            @Override
            public void onResult(final ProtocolResult batch) {
                // A failed batch is reported as is and no later batch is requested, so earlier
                // successful batches are not merged into the result.
                if (batch.errorCode != 0) {
                    if (callback != null) {
                        callback.onResult(batch);
                    }
                    return;
                }
                account.params.hrefs = left_event_list;
                loadMultiCalendarEvent(account, new CalendarCallback() {
                    @Override
                    public void onResult(ProtocolResult rest) {
                        if (rest.errorCode == 0) {
                            // Inserting this batch's events at index 0 of the later batches' list
                            // keeps the final list in the same order as the original hrefs.
                            rest.data.events.addAll(0, batch.data.events);
                            // handleOldSync marks as deleted every cached event that is missing
                            // from its own batch. Keeping only the intersection leaves the hrefs
                            // that no batch returned, which are the real deletions.
                            rest.data.deletedHrefs.retainAll(batch.data.deletedHrefs);
                        }
                        if (callback != null) {
                            callback.onResult(rest);
                        }
                    }
                });
            }
        });
    }

    /**
     * A calendar-query response has the same multistatus shape as a multiget response, so the
     * multiget handler parses it.
     */
    private void handleGetAllEvents(Document doc,final AccountInfo account,ProtocolResult protoObj,final CalendarCallback callback) {
        handleGetMultiCalendarEvent(doc,account,protoObj,callback);
    }

    /**
     * DELETE on the event's href with an empty body. Command 8 adds only authorization headers, so
     * the delete is not conditional on the etag.
     */
    public void removeEvent(final AccountInfo account, final CalendarCallback calendarCallback){
        String url = account.params.event.getHref();
        byte[] body = new byte[0];
        this.sendRequest("removeEvent", account, url, 8, body, (ProtocolResult)null, calendarCallback);
    }

    /**
     * Has three paths. For an icloud.com account without a session, a setup POST is sent first and
     * handleLoginICloud carries on to principal discovery. Otherwise, without a known homePath,
     * discovery starts at the step the domain needs. With a homePath already set, login answers at
     * once on the caller's thread without any request.
     */
    public void login(final AccountInfo account, final CalendarCallback callback) {
        if(!account.params.hasSession && account.domain.contains("icloud.com")){
            // Clearing the MobileMe token means addOauthHeader, unless OAuth is enabled, sends
            // Basic credentials on the setup POST. Clearing the sync token makes the next
            // syncFolder run a full calendar-query instead of an incremental sync.
            account.params.mobileMeToken = "";
            account.params.syncToken = "";
            String url = "https://setup.icloud.com/setup/get_account_settings";
            byte[] body = new byte[] {};
            this.sendRequest("loginIcloud",account,url,12,body,null,callback);
        }else {
            if (StringUtils.isEmpty(account.params.homePath)) {
                // For a google.com domain the principal path is built from userName, so principal
                // discovery is skipped and only the home set is requested.
                if(account.domain.contains("google.com")){
                    account.params.principalPath = "calendar/dav/" + account.userName + "/user";
                    this.getCalendarHomeSet(account,callback);
                }else if(account.domain.contains("dav.qq.com")){
                    account.params.homePath = "calendar/";
                    if(null != callback){
                        ProtocolResult protocolResult = this.getProtocolResult(account,null);
                        protocolResult.data.homePath = "calendar/";
                        callback.onResult(protocolResult);
                    }
                }else{
                    this.getUserPrincipal(account, callback);
                }
            } else {
                if (!StringUtils.isEmpty(account.params.homePath)){
                    ProtocolResult protocolResult = this.getProtocolResult(account,null);
                    protocolResult.data.homePath = account.params.homePath;
                    if(null != callback){
                        callback.onResult(protocolResult);
                    }

                }
            }
        }
    }

    /**
     * Replies to an event by uploading params.event through updateEvent, so whatever reply the
     * event object holds is sent as a conditional PUT.
     */
    public void responseCalendarEvent(final AccountInfo account, final CalendarCallback calendarCallback){
        this.updateEvent(account,calendarCallback);
    }

    /**
     * PUT with If-None-Match to params.event's href. handleAddEvent then reads the server's ETag
     * and Location headers back into the same event object.
     */
    public void addEvent(final AccountInfo account, final CalendarCallback calendarCallback) {
        final byte[] body = buildAddEvent(account);
        this.sendRequest("addEvent",account, account.params.event.getHref(), 6, body, (ProtocolResult) null, calendarCallback);
    }

    public void updateEvent(final AccountInfo account, final CalendarCallback calendarCallback) {
        final byte[] body = this.buildUpdateEvent(account);
        this.sendRequest("updateEvent",account, account.params.event.getHref(), 7, body, (ProtocolResult) null, calendarCallback);
    }

    /**
     * Delegates to syncFolder, which chooses an incremental sync or a full query depending on
     * whether a sync token is stored.
     */
    public void loadCalendarEventList(final AccountInfo account, final CalendarCallback calendarCallback){
        this.syncFolder(account,calendarCallback);
    }

    public void loadFolderList(final AccountInfo account, final CalendarCallback calendarCallback){
        this.getCalendarList(account,calendarCallback);
    }

    /**
     * The default batch is 50 hrefs and a positive params.batchSize overrides it. When params is
     * null or hrefs is empty, no request is made and the callback is never called.
     */
    public void loadMultiCalendarEvent(final AccountInfo account, final CalendarCallback calendarCallback){
        if(account.params != null && account.params.hrefs.size() >0){
            int batchCount = 50;
            if(account.params.batchSize > 0){
                batchCount = account.params.batchSize;
            }
            // A list longer than one batch is split into the first batchCount hrefs, which are
            // sent now, and the rest, which the private overload sends after this batch succeeds.
            if(account.params.hrefs.size() > batchCount){
                LinkedList<String> hrefs = account.params.hrefs;
                LinkedList<String> _1Hrefs = new LinkedList<String>();
                LinkedList<String> _2Hrefs = new LinkedList<String>();
                for(int i = 0; i < batchCount;i++){
                    _1Hrefs.add(hrefs.get(i));
                }
                for(int i = batchCount; i < hrefs.size();i ++){
                    _2Hrefs.add(hrefs.get(i));
                }
                account.params.hrefs = _1Hrefs;
                this.loadMultiCalendarEvent(account,calendarCallback,_2Hrefs);
            }else {
                this.loadMultiCalendarEvent(account,calendarCallback,null);
            }
        }

    }

    public int getResultCode(){
        return 0;
    }

    /**
     * Creates a result tagged with account.email when none is passed, and fills a missing data
     * object with status 0 and empty tokens and home path. Every sendRequest call shown passes
     * null here, so each request starts with a fresh result.
     */
    private ProtocolResult getProtocolResult(AccountInfo account, ProtocolResult protocolResult){
        if(protocolResult == null ){
            protocolResult = new ProtocolResult();
            protocolResult.account = account.email;
        }
        if(protocolResult.data == null){
            protocolResult.data = new CalendarResultData();
            protocolResult.data.statusCode = 0;
            protocolResult.data.authToken = "";
            protocolResult.data.syncToken = "";
            protocolResult.data.homePath = "";
        }
        return  protocolResult;
    }

    /**
     * PROPFIND with command 1 at the empty path, which getUrl turns into the domain root.
     */
    private void getUserPrincipal(final AccountInfo account,final CalendarCallback callback){
        byte[] body = buildGetUserPrincipal(account);
        this.sendRequest("getUserPrincipal",account,"",1,body,null,callback);
    }

    /**
     * PROPFIND with command 2 at params.principalPath, which must already be set, either by login
     * for google.com or by handleGetUserPrincipal.
     */
    private void getCalendarHomeSet(final AccountInfo account,final CalendarCallback callback){
        byte[] body = buildGetCalendarHomeSet();
        this.sendRequest("getCalendarHomeSet",account,account.params.principalPath,2,body,null,callback);
    }


    /**
     * The Depth 1 PROPFIND on homePath returns one response per member collection, which
     * handleGetCalendarListsResult filters down to event calendars.
     */
    private void getCalendarList(AccountInfo account,final CalendarCallback callback){
        byte[] body = null;
        body = this.buildGetCalendarList(account);
        this.sendRequest("getCalendarList",account,account.params.homePath,0,body,null,callback);
    }

    /**
     * With a stored sync token, command 9 asks for changes since that token. Without one, command
     * 4 runs a full calendar-query. Both target params.collectionPath.
     */
    private void syncFolder(AccountInfo account,final CalendarCallback callback){
        byte[] body = null;
        if(!StringUtils.isEmpty(account.params.syncToken)){
            body = this.buildGetSync(account);
            this.sendRequest("syncFolder",account,account.params.collectionPath,9,body,null,callback);
        }else {
            body = this.buildGetAllCalendars(account);
            this.sendRequest("getAllCalendars",account,account.params.collectionPath,4,body,null,callback);
        }
    }

    /**
     * Runs the request on the pool and never throws to the caller. errorCode is 0 for a 2xx
     * response passed to a handler, 4 for HTTP 401, 11 for other statuses, 3 for a socket timeout,
     * and 5 for any other exception, including one thrown inside a handler.
     */
    private void sendRequest(final String requestName, final AccountInfo account, final String path, final int commandCode, final byte[] body,final ProtocolResult protoObj,final CalendarCallback callback) {//body用于传输对象

        this.executorService.execute(new Runnable() {
            @Override
            public void run() {
                Response response = null;
                try {
                    final MediaType media_type = CaldavService.getRequestMediaType(CaldavService.this, commandCode);
                    // A null body becomes an empty array because OkHttp's Request.Builder.method
                    // rejects a null body for PUT, POST and REPORT.
                    final RequestBody requestBody = RequestBody.create(media_type, (body == null)? new byte[] {}: body);
                    final Request.Builder requestBuilder = new Request.Builder();
                    requestBuilder.url(CaldavService.resolveRequestUrl(account, path));
                    requestBuilder.method(CaldavService.getHttpMethodName(CaldavService.this, commandCode), requestBody);
                    final HashMap<String, String> headers = CaldavService.getRequestHeaders(CaldavService.this, account, commandCode);
                    for (final Map.Entry<String, String> entry : headers.entrySet()) {
                        requestBuilder.addHeader(entry.getKey(), entry.getValue());
                    }
                    // newBuilder copies the shared client's configuration, so the proxy and
                    // authenticator below apply only to this call.
                    final OkHttpClient.Builder newBuilder = CaldavService.getClient(CaldavService.this).newBuilder();
                    final String proxyServer = account.proxyHost;
                    // A proxy is configured only when proxyHost is non-empty; the long proxyPort
                    // is narrowed to int for the socket address.
                    if (!StringUtils.isEmpty(proxyServer)) {
                        final int port = (int)account.proxyPort;
                        final String userName = account.proxyUserName;
                        final String password = account.proxyPassword;
                        final String proxyAuthorization = Credentials.basic(userName, password);
                        final Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyServer, port));
                        // OkHttp calls this authenticator after a 407 response. If the failed
                        // request already carried Proxy-Authorization, returning null stops
                        // retrying instead of sending the same credentials again.
                        newBuilder.proxy(proxy).proxyAuthenticator(new Authenticator() {
                            @Override
                            public Request authenticate(final Route route, final Response response) throws IOException {
                                if (response.request().header("Proxy-Authorization") != null) {
                                    return null;
                                }
                                return response.request().newBuilder().header("Proxy-Authorization", proxyAuthorization).build();
                            }
                        });
                    }
                    final Request request = requestBuilder.build();
                    final OkHttpClient client = newBuilder.build();
                    response = client.newCall(request).execute();
                    final ProtocolResult protocolResultResult = CaldavService.obtainProtocolResult(CaldavService.this, account, protoObj);
                    QMLog.log(4, TAG, (new StringBuilder()).append(requestName).append(" response code : ").append(response.code()).toString());
                    Document doc = null;
                    // Only 2xx responses are parsed and dispatched. Response headers are flattened
                    // to the first value of each name, and the handlers match names with
                    // equalsIgnoreCase.
                    if(response.code() >= 200 && response.code() < 300){
                        final Map<String, List<String>> multiMap = response.headers().toMultimap();
                        final HashMap<String, String> responseHeaders = new HashMap<String, String>();
                        for (final Map.Entry<String, List<String>> responseEntry : multiMap.entrySet()) {
                            final List<String> list_string = responseEntry.getValue();
                            if (list_string != null && list_string.size() > 0) {
                                responseHeaders.put(responseEntry.getKey(), list_string.get(0));
                            }
                        }
                        final DocumentBuilder dBld = CaldavService.getDocumentBuilderFactory(CaldavService.this).newDocumentBuilder();
                        // The raw text is kept as well as the DOM because command 5 parses the
                        // body as iCalendar rather than XML.
                        final String responseStr = response.body().string();
                        try {
                            final InputSource is = new InputSource(new StringReader(responseStr));
                            doc = dBld.parse(is);
                        }catch (Exception e){
                            // a body that is not XML leaves doc null
                        }
                        // An empty 201 or 204 body, as a PUT or DELETE may return, leaves doc
                        // null; handlers for codes 5, 6, 7 and 8 do not read doc. Handlers that
                        // call doc.getDocumentElement() would throw a NullPointerException, which
                        // the outer catch reports as errorCode 5.
                        protocolResultResult.errorCode = 0;
                        CaldavService.dispatchResponse(CaldavService.this, doc, responseStr, account, commandCode, protocolResultResult, callback, responseHeaders);
                    }else if(response.code() == 401){
                        protocolResultResult.errorCode = 4;
                        protocolResultResult.errorMessage = "author status error: " + response.code();
                        if (callback != null) {
                            callback.onResult(protocolResultResult);
                        }
                    }else {
                        protocolResultResult.errorCode = 11;
                        protocolResultResult.errorMessage = "status error: " + response.code();
                        if (callback != null) {
                            callback.onResult(protocolResultResult);
                        }
                    }
                }catch (SocketTimeoutException timeOutException) {
                    // SocketTimeoutException is caught before the general Exception handler, so
                    // timeouts get errorCode 3 rather than 5.
                    QMLog.log(6, TAG, (new StringBuilder()).append("timeOutException: ").append(timeOutException.getMessage()).toString());
                    final ProtocolResult protocolResultTimeOut = CaldavService.obtainProtocolResult(CaldavService.this, account, protoObj);
                    protocolResultTimeOut.errorCode = 3;
                    protocolResultTimeOut.errorMessage = "operation timeout";
                    if (callback != null) {
                        callback.onResult(protocolResultTimeOut);
                    }
                }catch (Exception e){
                    QMLog.logThrowable(6, TAG, "error: ",e);
                    final ProtocolResult netErrorRCelt = CaldavService.obtainProtocolResult(CaldavService.this, account, protoObj);
                    netErrorRCelt.errorCode = 5;
                    netErrorRCelt.errorMessage = e.getMessage();
                    if (callback != null) {
                        callback.onResult(netErrorRCelt);
                    }
                } finally {
                    // Closing the response in finally releases its connection on every path; a
                    // failure while closing is ignored so it cannot replace the result already
                    // delivered.
                    if (response != null) {
                        try {
                            response.close();
                        } catch (Exception e) {
                        }
                    }
                }
            }
        });
    }

    /**
     * Walks each dict child of the plist root. For a key containing "tokens" it follows the next
     * dict to the string after key "mmeAuthToken"; for "appleAccountInfo" it finds the string
     * after "dsPrsID". When both are found, authToken becomes dsPrsID:token encoded by
     * StringUtils.encodeBytes.
     */
    private void handleLoginICloud(Document doc,AccountInfo account,ProtocolResult protoObj,final CalendarCallback callback){
        Element root = doc.getDocumentElement();
        if(root == null){
            protoObj.errorCode = 11;
            protoObj.errorMessage = WwUtil.appContext.getApplicationContext().getString(StringRes7.calendar_parset_reponse_failure);
        }else {
            Node tmpFirst = root.getFirstChild();
            Node subNode = null;
            Node tmpNode = null;
            String token = null;
            String dsId = null;
            String tmpstr = "";
            while (tmpFirst != null) {
                if("dict".equals(tmpFirst.getLocalName())){
                    subNode = tmpFirst.getFirstChild();
                    while (subNode != null){
                        tmpstr = this.getNodeContent(subNode);
                        if(tmpstr != null && tmpstr.contains("tokens")){
                            tmpNode = this.getNextNode(subNode,"dict");
                            tmpNode = this.gteNodeByContent(tmpNode,"mmeAuthToken");
                            tmpNode = this.getNextNode(tmpNode,"string");
                            token = this.getNodeContent(tmpNode);
                        }else if(tmpstr != null && tmpstr.contains("appleAccountInfo")){
                            tmpNode = this.getNextNode(subNode,"dict");
                            tmpNode = this.gteNodeByContent(tmpNode,"dsPrsID");
                            tmpNode = this.getNextNode(tmpNode,"string");
                            dsId = this.getNodeContent(tmpNode);
                        }
                        subNode = subNode.getNextSibling();
                    }
                }
                tmpFirst = tmpFirst.getNextSibling();
            }
            if(!StringUtils.isEmpty(token) && !StringUtils.isEmpty(dsId)){
                final String userName = dsId;
                final String password = token;
                final String combined = userName + ":" + password;
                final String end = StringUtils.encodeBytes(combined.getBytes(), combined.length());
                protoObj.data.authToken = end;
            }
        }
        // With an auth token the chain continues to principal discovery with the same callback, so
        // the caller gets its single result from a later step. Otherwise the failure is reported
        // as errorCode 11.
        if(!StringUtils.isEmpty(protoObj.data.authToken)){
            this.getUserPrincipal(account,callback);
        }else {
            if (callback != null) {
                protoObj.errorCode = 11;
                protoObj.errorMessage = WwUtil.appContext.getApplicationContext().getString(StringRes7.calendar_parset_reponse_failure);
                callback.onResult(protoObj);
            }
        }
    }

    /**
     * Prefers the href under current-user-principal and falls back to principal-URL. The path
     * found is stored in both the result and params. Home set lookup follows whenever params holds
     * a principal path, which includes one kept from an earlier login even if this response had
     * none; otherwise the callback gets errorCode 0 with no path.
     */
    private void handleGetUserPrincipal(Document doc,AccountInfo account,ProtocolResult protoObj,final CalendarCallback callback){
        Node node = this.getNode(doc,kNameSpaceDav,"current-user-principal");
        Node targetNode = this.getChildNode(node,kNameSpaceDav,"href");
        if(targetNode == null){
            node = this.getNode(doc,kNameSpaceDav,"principal-URL");
            targetNode = this.getChildNode(node,kNameSpaceDav,"href");
        }
        // The href text is read from its first child node, so an empty href element leaves both
        // paths unchanged.
        if(targetNode != null && targetNode.getFirstChild() != null){
            protoObj.data.principalPath  = targetNode.getFirstChild().getTextContent();
            account.params.principalPath = targetNode.getFirstChild().getTextContent();
        }
        if(StringUtils.isEmpty(account.params.principalPath)){
            if(null != callback){
                callback.onResult(protoObj);
            }
        }else {
            this.getCalendarHomeSet(account,callback);
        }
    }

    /**
     * The callback is called even when no calendar-home-set href is found. In that case errorCode
     * is 0 and homePath stays empty, so callers have to check homePath rather than the error code.
     */
    private void handleGetCalendarHomeSetResult(Document doc,AccountInfo account,ProtocolResult protoObj,final CalendarCallback callback){
        Node node = this.getNode(doc,kNameSpaceCalDav,"calendar-home-set");
        Node targetNode = this.getChildNode(node,kNameSpaceDav,"href");
        if(targetNode != null && targetNode.getFirstChild() != null){
            protoObj.data.homePath  = targetNode.getFirstChild().getTextContent();
            account.params.homePath = targetNode.getFirstChild().getTextContent();
        }
        if(null != callback){
            callback.onResult(protoObj);
        }
    }

    /**
     * Reads the first DAV sync-token found beneath the root's first child node and stores it in
     * the result; when none is found the token is "". Nothing is written back to params here.
     */
    private void handleSyncToken(Document doc,AccountInfo account,ProtocolResult protoObj,final CalendarCallback callback){
        Element root = doc.getDocumentElement();
        if(root == null){
            protoObj.errorCode = 11;
            protoObj.errorMessage = WwUtil.appContext.getApplicationContext().getString(StringRes7.calendar_parset_reponse_failure);
        }else {
            Node syncCell = this.getDescendantNode(root.getFirstChild(),kNameSpaceDav,"sync-token");
            protoObj.data.syncToken = this.getNodeContent(syncCell);
        }
        if(callback != null){
            callback.onResult(protoObj);
        }
    }

    /**
     * Each child of the multistatus root counts as a calendar only if a CalDAV calendar element
     * (its resourcetype) appears somewhere beneath it. Its href is read from a direct child. A
     * folder is kept only if it supports events and has a non-empty display name and href; a
     * collection offering only VTODO, for example, is dropped.
     */
    private void handleGetCalendarListsResult(Document doc,AccountInfo account,ProtocolResult protoObj,final CalendarCallback callback){
        Element root = doc.getDocumentElement();
        Node node = null;
        Node subNode = null;
        protoObj.data.calendars = new LinkedList<CalendarFolder>();
        protoObj.data.statusCode = 0;
        for(node = root.getFirstChild();node != null;node = node.getNextSibling()){
            Node targetNode = this.getDescendantNode(node,kNameSpaceCalDav,"calendar");
            if(targetNode != null){
                CalendarFolder folder = new CalendarFolder();
                targetNode = this.getChildNode(node,kNameSpaceDav,"href");
                folder.href = this.getNodeContent(targetNode);
                // stays true unless a supported component set lacks VEVENT
                boolean supportEvent = true;
                for(targetNode = node.getFirstChild();targetNode != null;targetNode = targetNode.getNextSibling()){
                    // Servers put found and not-found properties in separate propstat blocks with
                    // their own status. Reading only the 200 block keeps the empty elements of a
                    // 404 block from overwriting displayName, ctag or syncToken with "".
                    if(kNameSpaceDav.equals(targetNode.getNamespaceURI()) && "propstat".equals(targetNode.getLocalName()) && this.getCalDavStatusCode(targetNode,kNameSpaceDav) == 200){
                        Node displayCell = this.getDescendantNode(targetNode,kNameSpaceDav,"displayname");
                        Node ctagCell = this.getDescendantNode(targetNode,kNameSpaceCs,"getctag");
                        Node syncCell = this.getDescendantNode(targetNode,kNameSpaceDav,"sync-token");
                        Node privilegeNode = this.getDescendantNode(targetNode,kNameSpaceDav,"current-user-privilege-set");
                        folder.displayName = this.getNodeContent(displayCell);
                        folder.ctag = this.getNodeContent(ctagCell);
                        folder.syncToken = this.getNodeContent(syncCell);
                        if(privilegeNode != null){

                            // Each child is one privilege wrapper, and the direct-child checks
                            // detect the granted right inside it. Flags are only ever set to true
                            // here, never cleared.
                            for(subNode = privilegeNode.getFirstChild();subNode != null;subNode = subNode.getNextSibling()){
                                if(this.getChildNode(subNode,kNameSpaceDav,"read") != null){
                                    folder.canRead = true;
                                }
                                if(this.getChildNode(subNode,kNameSpaceDav,"write") != null){
                                    folder.canWrite = true;
                                }
                                if(this.getChildNode(subNode,kNameSpaceDav,"write-properties") != null){
                                    folder.canWriteProperties = true;
                                }
                                if(this.getChildNode(subNode,kNameSpaceDav,"write-content") != null){
                                    folder.canWriteContent = true;
                                }
                                if(this.getChildNode(subNode,kNameSpaceDav,"bind") != null){
                                    folder.canBind = true;
                                }
                                if(this.getChildNode(subNode,kNameSpaceDav,"unbind") != null){
                                    folder.canUnbind = true;
                                }
                            }
                        }
                        Node supportDomNode = this.getDescendantNode(targetNode,kNameSpaceCalDav,"supported-calendar-component-set");
                        if(supportDomNode != null){
                            // Once a component set is present, event support depends on some comp
                            // name containing VEVENT. A set without it stops scanning the
                            // remaining propstats, and the folder is dropped.
                            supportEvent = false;
                            for(subNode = supportDomNode.getFirstChild();subNode != null;subNode = subNode.getNextSibling()){
                                if(subNode.hasAttributes() && subNode.getAttributes().getNamedItem("name") != null &&
                                        ((Attr)subNode.getAttributes().getNamedItem("name")).getValue().contains("VEVENT")){
                                    supportEvent = true;
                                    break;
                                }
                            }
                            if(!supportEvent){
                                break;
                            }
                        }
                    }
                }
                if(supportEvent && !StringUtils.isEmpty(folder.displayName) && !StringUtils.isEmpty(folder.href)){
                    protoObj.data.calendars.add(folder);
                }
            }
        }
        // The home path is copied from params so the folder-list result reports which home it was
        // read from.
        protoObj.data.homePath = account.params.homePath;
        if(null != callback){
            callback.onResult(protoObj);
        }
    }

    /**
     * Used when the caller passes its cached events. Only events that are new or whose etag
     * changed are returned, and each carries just an href and etag, not calendar data. With a
     * cache {a:e1, b:e2} and a response holding a:e1 and c:e3, events is [c] and deletedHrefs is
     * [b]. It never calls the callback; handleGetMultiCalendarEvent does.
     */
    private void handleOldSync(Document doc,AccountInfo account,ProtocolResult protoObj,final CalendarCallback callback){
        Element root = doc.getDocumentElement();
        Node node = null;
        if(root == null){
            protoObj.errorCode = 11;
            protoObj.errorMessage = WwUtil.appContext.getApplicationContext().getString(StringRes7.calendar_parset_reponse_failure);
        }else {
            protoObj.data.events = new LinkedList<CalendarEvent>();
            protoObj.data.deletedHrefs = new LinkedList<String>();
            protoObj.data.multiEvents  = new LinkedList<CalendarEvent>();
            node = root.getFirstChild();
            List<String> alifiredHrefs = new ArrayList<String>();
            while (node != null){
                if(!"response".equals(node.getLocalName())){
                    node = node.getNextSibling();
                    continue;
                }else {
                    // Non-200 responses are only logged and their hrefs are not recorded as seen,
                    // so a cached event answered with 404 ends up in deletedHrefs.
                    int statusCode = this.getCalDavStatusCode(node,kNameSpaceDav);
                    if(statusCode == 200){
                        CalendarEvent event = new CalendarEvent();
                        event.setHref(this.getNodeContent(this.getDescendantNode(node, kNameSpaceDav, "href")));
                        event.setEtag(this.getNodeContent(this.getDescendantNode(node, kNameSpaceDav, "getetag")));
                        CalDavCalendarUpdateType eventType = CalDavCalendarUpdateType.CalDavCalendarNew;
                        for (final CalendarEvent ev : account.params.existingEvents) {
                            if (ev.getHref() == null || event.getHref() == null || !ev.getHref().equals(event.getHref())) {
                                continue;
                            }
                            // An event is unchanged only when both etags are present and equal; a
                            // missing etag on either side counts as updated.
                            if (ev.getEtag() != null && event.getEtag() != null && ev.getEtag().equals(event.getEtag())) {
                                eventType = CalDavCalendarUpdateType.CalDavCalendarNoUpdate;
                            } else {
                                eventType = CalDavCalendarUpdateType.CalDavCalendarUpdated;
                            }
                            break;
                        }
                        if(eventType == CalDavCalendarUpdateType.CalDavCalendarUpdated || eventType == CalDavCalendarUpdateType.CalDavCalendarNew){
                            protoObj.data.events.add(event);
                        }
                        // Unchanged events are recorded as seen too, so the scan below does not
                        // report them as deleted.
                        if (event.getHref() != null) {
                            alifiredHrefs.add(event.getHref());
                        }
                    }else {
                        QMLog.log(4,TAG,"CalDav MultiCalendarEvent Response Http code = " + statusCode);
                    }
                    node = node.getNextSibling();
                }
            }

            // Each cached event whose href did not appear among this response's 200 entries is
            // reported as deleted.
            for (final CalendarEvent ev : account.params.existingEvents) {
                boolean isDeleted = true;
                for (final String href : alifiredHrefs) {
                    if (href.equals(ev.getHref())) {
                        isDeleted = false;
                        break;
                    }
                }
                if (isDeleted) {
                    protoObj.data.deletedHrefs.add(ev.getHref());
                }
            }
        }
    }

    /**
     * With cached events present, the comparison path in handleOldSync is used. Otherwise each
     * response with status 200 or 404 is parsed as a full event, and a null parse result is
     * replaced by a blank event so href and etag can still be attached. The callback is called
     * once at the end in both branches.
     */
    private void handleGetMultiCalendarEvent(Document doc,final AccountInfo account,ProtocolResult protoObj,final CalendarCallback callback) {
        if(account.params.existingEvents != null && account.params.existingEvents.size() > 0){
            this.handleOldSync(doc,account,protoObj,callback);
        }else {
            Element root = doc.getDocumentElement();
            Node node = null;
            String str_calendar_data = "";
            if (root == null) {
                protoObj.errorCode = 11;
                protoObj.errorMessage = WwUtil.appContext.getApplicationContext().getString(StringRes7.calendar_parset_reponse_failure);
            } else {
                protoObj.data.events = new LinkedList<CalendarEvent>();
                protoObj.data.deletedHrefs = new LinkedList<String>();
                protoObj.data.multiEvents = new LinkedList<CalendarEvent>();
                for (node = root.getFirstChild(); node != null; node = node.getNextSibling()) {
                    if ("response".equals(node.getLocalName())) {
                        int statusCode = this.getCalDavStatusCode(node, kNameSpaceDav);
                        if (statusCode == 200 || statusCode == 404) {
                            str_calendar_data = this.getNodeContent(this.getDescendantNode(node, kNameSpaceCalDav, "calendar-data"));
                            // Literal "&#x0A;" text left after XML decoding is turned into real
                            // line feeds before the iCalendar parser reads it.
                            str_calendar_data = str_calendar_data.replace("&#x0A;", "\n");
                            CalendarEvent event = ICalendarResolver.parseICS(account.email, str_calendar_data);
                            if (event == null) {
                                event = new CalendarEvent();
                            }
                            event.setHref(this.getNodeContent(this.getDescendantNode(node, kNameSpaceDav, "href")));
                            event.setEtag(this.getNodeContent(this.getDescendantNode(node, kNameSpaceDav, "getetag")));
                            // The QQLocationUrl element is looked up in the CalDAV namespace; when
                            // absent the location URL is set to "".
                            event.setLocationUrl(this.getNodeContent(this.getDescendantNode(node, kNameSpaceCalDav, "QQLocationUrl")));
                            String contentType = this.getNodeContent(this.getDescendantNode(node, kNameSpaceDav, "getcontenttype"));
                            // An event is kept when its content type mentions calendar or its href
                            // contains ".ics". A multiget does not request getcontenttype, so its
                            // entries pass only through the ".ics" test, and an href without it is
                            // dropped.
                            if (contentType.contains("calendar") || (!StringUtils.isEmpty(event.getHref()) && event.getHref().contains(".ics"))) {
                                protoObj.data.events.add(event);
                            }
                        } else {
                            QMLog.log(4, TAG, "CalDav MultiCalendarEvent Response Http code = " + statusCode);
                        }
                    }
                }
            }
        }
        if(callback != null){
            callback.onResult(protoObj);
        }
    }

    /**
     * Handles the sync-collection reply. A 200 entry is a new or changed event carrying only href
     * and etag, a 404 entry is a deletion, and a top-level sync-token becomes the result's new
     * token. Element names are matched case-insensitively and without namespace.
     */
    private void handleGetSyncResult(Document doc,AccountInfo account,ProtocolResult protoObj,final CalendarCallback callback){
        //webdav-sync
        Element root = doc.getDocumentElement();
        Node node = null;
        if(root == null){
            protoObj.errorCode = 11;
            protoObj.errorMessage = WwUtil.appContext.getApplicationContext().getString(StringRes7.calendar_parset_reponse_failure);
        }else {
            protoObj.data.events = new LinkedList<CalendarEvent>();
            protoObj.data.deletedHrefs = new LinkedList<String>();
            protoObj.data.multiEvents = new LinkedList<CalendarEvent>();
            node = root.getFirstChild();
            while (node != null){
                if("sync-token".equals(node.getLocalName())){
                    protoObj.data.syncToken = this.getNodeContent(node);
                }
                if(!"response".equalsIgnoreCase(node.getLocalName())){
                    node = node.getNextSibling();
                    continue;
                }else {
                    int statusCode = this.getCalDavStatusCode(node,kNameSpaceDav);
                    if(statusCode == 200){
                        CalendarEvent event = new CalendarEvent();
                        event.setHref(this.getNodeContent(this.getDescendantNode(node, kNameSpaceDav, "href")));
                        event.setEtag(this.getNodeContent(this.getDescendantNode(node, kNameSpaceDav, "getetag")));
                        protoObj.data.events.add(event);
                    }else if(statusCode == 404){
                        Node hrefNode = this.getDescendantNode(node,kNameSpaceDav,"href");
                        String href = this.getNodeContent(hrefNode);
                        protoObj.data.deletedHrefs.add(href);
                    }else if(statusCode == 507){
                        // A 507 entry sets status 507 and errorCode 12, and copies into params the
                        // sync token read before this entry, so the caller can tell a partial
                        // result and resume.
                        protoObj.data.statusCode = 507;
                        account.params.syncToken = protoObj.data.syncToken;
                        protoObj.errorCode = 12;
                    }
                    node = node.getNextSibling();
                }
            }
        }
        if(callback != null){
            callback.onResult(protoObj);
        }
    }

    /**
     * protoObj.data.event is the same object as params.event, so the ETag and href written here
     * also update the account's event. When the server sends neither header, the event keeps its
     * original href and etag.
     */
    private void handleAddEvent(final AccountInfo account,ProtocolResult protoObj,final HashMap<String, String> headers,final CalendarCallback callback){
        protoObj.data.event = account.params.event;
        for (final Map.Entry<String, String> entry : headers.entrySet()) {
            if ("ETag".equalsIgnoreCase(entry.getKey())) {
                protoObj.data.event.setEtag(entry.getValue());
                continue;
            }
            if ("Location".equalsIgnoreCase(entry.getKey())) {
                final String getpath = account.params.useHttps ? "https://" : "http://";
                final String value = getpath + account.domain;
                final String path = entry.getValue().replace(value, "");
                protoObj.data.event.setHref(path);
                continue;
            }
        }
        if(callback != null){
            callback.onResult(protoObj);
        }
    }

    /**
     * Ignores the body; it only refreshes the etag of the shared params.event from the first ETag
     * header, so the next conditional update uses the new value.
     */
    private void handleUpdateCalendar(Document doc,AccountInfo account,ProtocolResult protoObj,final CalendarCallback callback,final HashMap<String, String> headers){
        protoObj.data.event = account.params.event;
        for (final Map.Entry<String, String> entry : headers.entrySet()) {
            if ("ETag".equalsIgnoreCase(entry.getKey())) {
                protoObj.data.event.setEtag(entry.getValue());
                break;
            }
        }
        if(callback != null){
            callback.onResult(protoObj);
        }
    }

    /**
     * The body is raw iCalendar text, not XML. The href is copied from the requested event because
     * the body does not carry one, and the etag comes from the response header. A body that does
     * not parse gives errorCode 11.
     */
    private void handleGetEventResult(String str,final AccountInfo account,ProtocolResult protoObj,final HashMap<String, String> headers,final CalendarCallback callback){
        CalendarEvent event = ICalendarResolver.parseICS(account.email,str);
        if(event != null){
            protoObj.data.event = event;
            protoObj.data.event.setHref(account.params.event.getHref());
            for (final Map.Entry<String, String> entry : headers.entrySet()) {
                if ("ETag".equalsIgnoreCase(entry.getKey())) {
                    protoObj.data.event.setEtag(entry.getValue());
                    break;
                }
            }
        }else {
            protoObj.errorCode = 11;
            protoObj.errorMessage = WwUtil.appContext.getApplicationContext().getString(StringRes7.calendar_parset_reponse_failure);
        }
        if(callback != null){
            callback.onResult(protoObj);
        }
    }

    /**
     * There is nothing to parse; the result already holds errorCode 0 from sendRequest.
     */
    private void handleRemoveEvent(ProtocolResult protoObj,final CalendarCallback callback){
        if(callback != null){
            callback.onResult(protoObj);
        }
    }

    /**
     * Code 3 and any unknown code have no case here, so a 2xx response to such a request never
     * reaches the callback.
     */
    private void handleResponse(Document doc, String response, AccountInfo account, int commandCode, ProtocolResult protoObj, CalendarCallback callback, HashMap<String, String> headers) {

        switch (commandCode) {
            case 0:
                this.handleGetCalendarListsResult(doc, account, protoObj, callback);
                break;
            case 1:
                handleGetUserPrincipal(doc, account, protoObj, callback);
                break;
            case 2:
                handleGetCalendarHomeSetResult(doc, account, protoObj, callback);
                break;
            case 4:
                this.handleGetAllEvents(doc,account,protoObj,callback);
                break;
            case 5:
                this.handleGetEventResult(response,account,protoObj,headers,callback);
                break;
            case 6:
                this.handleAddEvent(account,protoObj,headers,callback);
                break;
            case 7:
                this.handleUpdateCalendar(doc,account, protoObj, callback,headers);
                break;
            case 8:
                this.handleRemoveEvent( protoObj, callback);
                break;
            case 9:
                this.handleGetSyncResult(doc,account,protoObj,callback);
                break;
            case 10:
                this.handleSyncToken(doc, account, protoObj, callback);
                break;
            case 11:
                this.handleGetMultiCalendarEvent(doc,account,protoObj,callback);
                break;
            case 12:
                this.handleLoginICloud(doc, account, protoObj, callback);
                break;
        }
    }
}
