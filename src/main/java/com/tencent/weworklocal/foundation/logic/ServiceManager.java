/*
 * Hands a profile's code its engine services: each getter returns whatever the service class's own
 * static accessor gives, so the manager keeps no state of its own and its getters may be called in
 * any order or repeatedly.
 */
package com.tencent.weworklocal.foundation.logic;

/** A profile's engine services. */
public class ServiceManager {
    public ConversationService GetConversationService() {
        return ConversationService.getService();
    }

    public DepartmentService GetDepartmentService() {
        return DepartmentService.getDepartmentService();
    }

    public OpenApiService getOpenApiService() {
        return OpenApiService.getService();
    }

    public MailService GetMailService() {
        return MailService.getService();
    }

    public IToDoService GetToDoService() {
        return ToDoService.getInstance();
    }

    public AppReportService GetAppReportService() {
        return AppReportService.getService();
    }

    public PushService GetPushService() {
        return PushService.getService();
    }

    public ProxyService GetProxySrvice() {
        return ProxyService.getService();
    }

    public TeamService GetTeamService() {
        return TeamService.getService();
    }

    public LargeArchService GetLargeArchService() {
        return LargeArchService.getService();
    }

    public CollectionProtocol GetCollectionProtocol() {
        return CollectionProtocol.getInstance();
    }
    /**
     * The only getter taking an argument: the verify type is passed straight to
     * IDVerifyService.getService, which decides what is returned for that type.
     */
    public IDVerifyService getIDVerifyService(IDVerifyServiceDispatcher.IDVerifyType type) {
        return IDVerifyService.getService(type);
    }

    public LoginService GetLoginService() {
        return LoginService.getService();
    }

    public NetworkService getNetworkService() {
        return NetworkService.getService();
    }

    /**
     * Reaches into the com.tencent.wework package rather than this one, so the full class name is
     * written out.
     */
    public com.tencent.wework.foundation.logic.PvMergeService GetPvMergeService() {
        return com.tencent.wework.foundation.logic.PvMergeService.getInstance();
    }
}
