/*
 * Each override passes its arguments to base in the same order and returns base's result as is.
 * Return values, null results and thrown exceptions such as NameNotFoundException are therefore
 * base's own. The wrapper holds no state beyond base, which is fixed at construction. Methods of
 * PackageManager that are not overridden here run PackageManager's own code with the wrapper as
 * this, and any overridden method they call goes on to base. The annotation silences deprecation
 * and type warnings for the whole class.
 */
package com.tencent.wework.flutter.engine.manager.enginegroup;

import android.content.pm.PackageManager;

/**
 * The app's package manager as handed to the Flutter loader before it has initialised: every query goes to the
 * wrapped package manager.
 */
@SuppressWarnings({"deprecation", "unchecked", "rawtypes"})
public class PackageManagerWrapper extends PackageManager {
    // Target of every override. It is final, so the target cannot change after construction.
    private final PackageManager base;

    // The constructor stores base exactly as given. It does not check, copy or query it, so a null
    // base shows up only at the first forwarded call, as a NullPointerException.
    public PackageManagerWrapper(PackageManager base) {
        this.base = base;
    }

    // The flag bits in a1 reach base unaltered. A package base cannot find raises
    // NameNotFoundException from base straight to the caller, because nothing here catches it.
    @Override
    public android.content.pm.PackageInfo getPackageInfo(java.lang.String a0, int a1) throws android.content.pm.PackageManager.NameNotFoundException {
        return base.getPackageInfo(a0, a1);
    }

    // This overload takes a VersionedPackage and goes to base's overload of the same signature.
    // The wrapper does no conversion between the String and VersionedPackage forms.
    @Override
    public android.content.pm.PackageInfo getPackageInfo(android.content.pm.VersionedPackage a0, int a1) throws android.content.pm.PackageManager.NameNotFoundException {
        return base.getPackageInfo(a0, a1);
    }

    // The extra int of the AsUser form goes through as given. The wrapper puts no user of its own
    // in its place.
    @Override
    public android.content.pm.PackageInfo getPackageInfoAsUser(java.lang.String a0, int a1, int a2) throws android.content.pm.PackageManager.NameNotFoundException {
        return base.getPackageInfoAsUser(a0, a1, a2);
    }

    // The array comes back as the reference base returns; the wrapper itself makes no copy of
    // either the argument or the result.
    @Override
    public java.lang.String[] currentToCanonicalPackageNames(java.lang.String[] a0) {
        return base.currentToCanonicalPackageNames(a0);
    }

    @Override
    public java.lang.String[] canonicalToCurrentPackageNames(java.lang.String[] a0) {
        return base.canonicalToCurrentPackageNames(a0);
    }

    // A null from base, meaning the package has no launch activity, is returned as null; the
    // wrapper adds no fallback intent.
    @Override
    public android.content.Intent getLaunchIntentForPackage(java.lang.String a0) {
        return base.getLaunchIntentForPackage(a0);
    }

    @Override
    public android.content.Intent getLeanbackLaunchIntentForPackage(java.lang.String a0) {
        return base.getLeanbackLaunchIntentForPackage(a0);
    }

    // The car and leanback launch lookups are forwarded separately, each to its own counterpart,
    // and are not derived from getLaunchIntentForPackage here.
    @Override
    public android.content.Intent getCarLaunchIntentForPackage(java.lang.String a0) {
        return base.getCarLaunchIntentForPackage(a0);
    }

    // For an unknown name, both gid overloads and the uid lookups below throw base's
    // NameNotFoundException unchanged.
    @Override
    public int[] getPackageGids(java.lang.String a0) throws android.content.pm.PackageManager.NameNotFoundException {
        return base.getPackageGids(a0);
    }

    @Override
    public int[] getPackageGids(java.lang.String a0, int a1) throws android.content.pm.PackageManager.NameNotFoundException {
        return base.getPackageGids(a0, a1);
    }

    @Override
    public int getPackageUid(java.lang.String a0, int a1) throws android.content.pm.PackageManager.NameNotFoundException {
        return base.getPackageUid(a0, a1);
    }

    // The two getPackageUidAsUser overloads are matched by arity. For example, the three-argument
    // call hands a0, a1 and a2 to base's three-argument form in that order.
    @Override
    public int getPackageUidAsUser(java.lang.String a0, int a1) throws android.content.pm.PackageManager.NameNotFoundException {
        return base.getPackageUidAsUser(a0, a1);
    }

    @Override
    public int getPackageUidAsUser(java.lang.String a0, int a1, int a2) throws android.content.pm.PackageManager.NameNotFoundException {
        return base.getPackageUidAsUser(a0, a1, a2);
    }

    // Permission and permission-group lookups throw base's NameNotFoundException for an unknown
    // name, and return base's info objects without copying.
    @Override
    public android.content.pm.PermissionInfo getPermissionInfo(java.lang.String a0, int a1) throws android.content.pm.PackageManager.NameNotFoundException {
        return base.getPermissionInfo(a0, a1);
    }

    @Override
    public java.util.List<android.content.pm.PermissionInfo> queryPermissionsByGroup(java.lang.String a0, int a1) throws android.content.pm.PackageManager.NameNotFoundException {
        return base.queryPermissionsByGroup(a0, a1);
    }

    // These boolean queries take no arguments and return base's answer directly. The wrapper keeps
    // no cached value, so each call asks base again.
    @Override
    public boolean arePermissionsIndividuallyControlled() {
        return base.arePermissionsIndividuallyControlled();
    }

    @Override
    public boolean isWirelessConsentModeEnabled() {
        return base.isWirelessConsentModeEnabled();
    }

    @Override
    public android.content.pm.PermissionGroupInfo getPermissionGroupInfo(java.lang.String a0, int a1) throws android.content.pm.PackageManager.NameNotFoundException {
        return base.getPermissionGroupInfo(a0, a1);
    }

    @Override
    public java.util.List<android.content.pm.PermissionGroupInfo> getAllPermissionGroups(int a0) {
        return base.getAllPermissionGroups(a0);
    }

    // Application info lookups by name, plain or AsUser, behave as on base, including the
    // exception for a missing package.
    @Override
    public android.content.pm.ApplicationInfo getApplicationInfo(java.lang.String a0, int a1) throws android.content.pm.PackageManager.NameNotFoundException {
        return base.getApplicationInfo(a0, a1);
    }

    @Override
    public android.content.pm.ApplicationInfo getApplicationInfoAsUser(java.lang.String a0, int a1, int a2) throws android.content.pm.PackageManager.NameNotFoundException {
        return base.getApplicationInfoAsUser(a0, a1, a2);
    }

    // The activity, receiver, service and provider lookups all take a ComponentName and flags.
    // Each forwards both, and a component base cannot find throws from base.
    @Override
    public android.content.pm.ActivityInfo getActivityInfo(android.content.ComponentName a0, int a1) throws android.content.pm.PackageManager.NameNotFoundException {
        return base.getActivityInfo(a0, a1);
    }

    @Override
    public android.content.pm.ActivityInfo getReceiverInfo(android.content.ComponentName a0, int a1) throws android.content.pm.PackageManager.NameNotFoundException {
        return base.getReceiverInfo(a0, a1);
    }

    @Override
    public android.content.pm.ServiceInfo getServiceInfo(android.content.ComponentName a0, int a1) throws android.content.pm.PackageManager.NameNotFoundException {
        return base.getServiceInfo(a0, a1);
    }

    @Override
    public android.content.pm.ProviderInfo getProviderInfo(android.content.ComponentName a0, int a1) throws android.content.pm.PackageManager.NameNotFoundException {
        return base.getProviderInfo(a0, a1);
    }

    // The installed-package list is whatever base returns. Nothing here filters, sorts or caches
    // it, so two calls query base twice.
    @Override
    public java.util.List<android.content.pm.PackageInfo> getInstalledPackages(int a0) {
        return base.getInstalledPackages(a0);
    }

    @Override
    public java.util.List<android.content.pm.PackageInfo> getPackagesHoldingPermissions(java.lang.String[] a0, int a1) {
        return base.getPackagesHoldingPermissions(a0, a1);
    }

    @Override
    public java.util.List<android.content.pm.PackageInfo> getInstalledPackagesAsUser(int a0, int a1) {
        return base.getInstalledPackagesAsUser(a0, a1);
    }

    // The int result is base's own code, for example PERMISSION_GRANTED (0) or PERMISSION_DENIED
    // (-1), returned without any mapping.
    @Override
    public int checkPermission(java.lang.String a0, java.lang.String a1) {
        return base.checkPermission(a0, a1);
    }

    @Override
    public boolean isPermissionRevokedByPolicy(java.lang.String a0, java.lang.String a1) {
        return base.isPermissionRevokedByPolicy(a0, a1);
    }

    // Adding and removing permissions change state on base itself. The wrapper keeps no record, so
    // a later query through either one sees the same result.
    @Override
    public boolean addPermission(android.content.pm.PermissionInfo a0) {
        return base.addPermission(a0);
    }

    @Override
    public boolean addPermissionAsync(android.content.pm.PermissionInfo a0) {
        return base.addPermissionAsync(a0);
    }

    @Override
    public void removePermission(java.lang.String a0) {
        base.removePermission(a0);
    }

    // Grant and revoke return nothing. Any exception base throws, for example for a missing
    // permission or package, reaches the caller unchanged.
    @Override
    public void grantRuntimePermission(java.lang.String a0, java.lang.String a1, android.os.UserHandle a2) {
        base.grantRuntimePermission(a0, a1, a2);
    }

    @Override
    public void revokeRuntimePermission(java.lang.String a0, java.lang.String a1, android.os.UserHandle a2) {
        base.revokeRuntimePermission(a0, a1, a2);
    }

    // The flag read and flag update go to base with the same UserHandle object the caller
    // supplied.
    @Override
    public int getPermissionFlags(java.lang.String a0, java.lang.String a1, android.os.UserHandle a2) {
        return base.getPermissionFlags(a0, a1, a2);
    }

    @Override
    public void updatePermissionFlags(java.lang.String a0, java.lang.String a1, int a2, int a3, android.os.UserHandle a4) {
        base.updatePermissionFlags(a0, a1, a2, a3, a4);
    }

    // The rationale answer comes from base; the wrapper does not consult any state of its own.
    @Override
    public boolean shouldShowRequestPermissionRationale(java.lang.String a0) {
        return base.shouldShowRequestPermissionRationale(a0);
    }

    // Java picks the overload from the static argument types. checkSignatures(1000, 1001) reaches
    // base's int form, and two Strings reach the name form, each returning base's result code.
    @Override
    public int checkSignatures(java.lang.String a0, java.lang.String a1) {
        return base.checkSignatures(a0, a1);
    }

    @Override
    public int checkSignatures(int a0, int a1) {
        return base.checkSignatures(a0, a1);
    }

    // Uid-to-name lookups can return null when base knows no such uid, and that null passes
    // through.
    @Override
    public java.lang.String[] getPackagesForUid(int a0) {
        return base.getPackagesForUid(a0);
    }

    @Override
    public java.lang.String getNameForUid(int a0) {
        return base.getNameForUid(a0);
    }

    @Override
    public java.lang.String[] getNamesForUids(int[] a0) {
        return base.getNamesForUids(a0);
    }

    // Shared-user lookups throw base's NameNotFoundException for an unknown name.
    @Override
    public int getUidForSharedUser(java.lang.String a0) throws android.content.pm.PackageManager.NameNotFoundException {
        return base.getUidForSharedUser(a0);
    }

    @Override
    public java.util.List<android.content.pm.ApplicationInfo> getInstalledApplications(int a0) {
        return base.getInstalledApplications(a0);
    }

    @Override
    public java.util.List<android.content.pm.ApplicationInfo> getInstalledApplicationsAsUser(int a0, int a1) {
        return base.getInstalledApplicationsAsUser(a0, a1);
    }

    // The instant-app queries, including both isInstantApp overloads, go straight to base; the
    // no-argument form is not mapped onto the String form here.
    @Override
    public java.util.List<android.content.pm.InstantAppInfo> getInstantApps() {
        return base.getInstantApps();
    }

    @Override
    public android.graphics.drawable.Drawable getInstantAppIcon(java.lang.String a0) {
        return base.getInstantAppIcon(a0);
    }

    @Override
    public boolean isInstantApp() {
        return base.isInstantApp();
    }

    @Override
    public boolean isInstantApp(java.lang.String a0) {
        return base.isInstantApp(a0);
    }

    // MaxBytes and MaxSize are separate methods that are forwarded separately; neither value is
    // derived from the other here.
    @Override
    public int getInstantAppCookieMaxBytes() {
        return base.getInstantAppCookieMaxBytes();
    }

    @Override
    public int getInstantAppCookieMaxSize() {
        return base.getInstantAppCookieMaxSize();
    }

    // Reading, clearing, updating and setting the cookie all reach base. The wrapper keeps no copy
    // of the byte array, so base holds the only cookie state.
    @Override
    public byte[] getInstantAppCookie() {
        return base.getInstantAppCookie();
    }

    @Override
    public void clearInstantAppCookie() {
        base.clearInstantAppCookie();
    }

    @Override
    public void updateInstantAppCookie(byte[] a0) {
        base.updateInstantAppCookie(a0);
    }

    @Override
    public boolean setInstantAppCookie(byte[] a0) {
        return base.setInstantAppCookie(a0);
    }

    // The shared library names and lists are base's own results, returned without copying.
    @Override
    public java.lang.String[] getSystemSharedLibraryNames() {
        return base.getSystemSharedLibraryNames();
    }

    @Override
    public java.util.List<android.content.pm.SharedLibraryInfo> getSharedLibraries(int a0) {
        return base.getSharedLibraries(a0);
    }

    @Override
    public java.util.List<android.content.pm.SharedLibraryInfo> getSharedLibrariesAsUser(int a0, int a1) {
        return base.getSharedLibrariesAsUser(a0, a1);
    }

    @Override
    public java.lang.String getServicesSystemSharedLibraryPackageName() {
        return base.getServicesSystemSharedLibraryPackageName();
    }

    @Override
    public java.lang.String getSharedSystemSharedLibraryPackageName() {
        return base.getSharedSystemSharedLibraryPackageName();
    }

    // The int argument is passed to base as is, and a null result from base is returned as null.
    @Override
    public android.content.pm.ChangedPackages getChangedPackages(int a0) {
        return base.getChangedPackages(a0);
    }

    @Override
    public android.content.pm.FeatureInfo[] getSystemAvailableFeatures() {
        return base.getSystemAvailableFeatures();
    }

    // The one-argument and two-argument feature checks stay distinct. The single-argument form is
    // not routed through the versioned form here.
    @Override
    public boolean hasSystemFeature(java.lang.String a0) {
        return base.hasSystemFeature(a0);
    }

    @Override
    public boolean hasSystemFeature(java.lang.String a0, int a1) {
        return base.hasSystemFeature(a0, a1);
    }

    // When nothing resolves, base returns null and that null comes back unchanged. The AsUser
    // variant forwards its extra int too.
    @Override
    public android.content.pm.ResolveInfo resolveActivity(android.content.Intent a0, int a1) {
        return base.resolveActivity(a0, a1);
    }

    @Override
    public android.content.pm.ResolveInfo resolveActivityAsUser(android.content.Intent a0, int a1, int a2) {
        return base.resolveActivityAsUser(a0, a1, a2);
    }

    @Override
    public java.util.List<android.content.pm.ResolveInfo> queryIntentActivities(android.content.Intent a0, int a1) {
        return base.queryIntentActivities(a0, a1);
    }

    @Override
    public java.util.List<android.content.pm.ResolveInfo> queryIntentActivitiesAsUser(android.content.Intent a0, int a1, int a2) {
        return base.queryIntentActivitiesAsUser(a0, a1, a2);
    }

    // All four arguments, including the specifics array and the target intent, go to base in their
    // given order.
    @Override
    public java.util.List<android.content.pm.ResolveInfo> queryIntentActivityOptions(android.content.ComponentName a0, android.content.Intent[] a1, android.content.Intent a2, int a3) {
        return base.queryIntentActivityOptions(a0, a1, a2, a3);
    }

    // The broadcast receiver queries return base's list as is, including an empty list when
    // nothing matches.
    @Override
    public java.util.List<android.content.pm.ResolveInfo> queryBroadcastReceivers(android.content.Intent a0, int a1) {
        return base.queryBroadcastReceivers(a0, a1);
    }

    @Override
    public java.util.List<android.content.pm.ResolveInfo> queryBroadcastReceiversAsUser(android.content.Intent a0, int a1, int a2) {
        return base.queryBroadcastReceiversAsUser(a0, a1, a2);
    }

    // Service resolution mirrors resolveActivity: a null from base is returned as null.
    @Override
    public android.content.pm.ResolveInfo resolveService(android.content.Intent a0, int a1) {
        return base.resolveService(a0, a1);
    }

    @Override
    public android.content.pm.ResolveInfo resolveServiceAsUser(android.content.Intent a0, int a1, int a2) {
        return base.resolveServiceAsUser(a0, a1, a2);
    }

    @Override
    public java.util.List<android.content.pm.ResolveInfo> queryIntentServices(android.content.Intent a0, int a1) {
        return base.queryIntentServices(a0, a1);
    }

    @Override
    public java.util.List<android.content.pm.ResolveInfo> queryIntentServicesAsUser(android.content.Intent a0, int a1, int a2) {
        return base.queryIntentServicesAsUser(a0, a1, a2);
    }

    // Both content provider queries are forwarded, each to its own counterpart; the AsUser form is
    // not built on the plain one here.
    @Override
    public java.util.List<android.content.pm.ResolveInfo> queryIntentContentProvidersAsUser(android.content.Intent a0, int a1, int a2) {
        return base.queryIntentContentProvidersAsUser(a0, a1, a2);
    }

    @Override
    public java.util.List<android.content.pm.ResolveInfo> queryIntentContentProviders(android.content.Intent a0, int a1) {
        return base.queryIntentContentProviders(a0, a1);
    }

    @Override
    public android.content.pm.ProviderInfo resolveContentProvider(java.lang.String a0, int a1) {
        return base.resolveContentProvider(a0, a1);
    }

    @Override
    public android.content.pm.ProviderInfo resolveContentProviderAsUser(java.lang.String a0, int a1, int a2) {
        return base.resolveContentProviderAsUser(a0, a1, a2);
    }

    // All three arguments reach base's queryContentProviders in the same order.
    @Override
    public java.util.List<android.content.pm.ProviderInfo> queryContentProviders(java.lang.String a0, int a1, int a2) {
        return base.queryContentProviders(a0, a1, a2);
    }

    // An unknown instrumentation component throws base's NameNotFoundException.
    @Override
    public android.content.pm.InstrumentationInfo getInstrumentationInfo(android.content.ComponentName a0, int a1) throws android.content.pm.PackageManager.NameNotFoundException {
        return base.getInstrumentationInfo(a0, a1);
    }

    @Override
    public java.util.List<android.content.pm.InstrumentationInfo> queryInstrumentation(java.lang.String a0, int a1) {
        return base.queryInstrumentation(a0, a1);
    }

    // Drawables come straight from base. The wrapper adds no caching and no wrapping of its own
    // around them.
    @Override
    public android.graphics.drawable.Drawable getDrawable(java.lang.String a0, int a1, android.content.pm.ApplicationInfo a2) {
        return base.getDrawable(a0, a1, a2);
    }

    // The icon, banner and logo overloads for ComponentName and Intent each go to the matching
    // overload on base. A missing component throws from base.
    @Override
    public android.graphics.drawable.Drawable getActivityIcon(android.content.ComponentName a0) throws android.content.pm.PackageManager.NameNotFoundException {
        return base.getActivityIcon(a0);
    }

    @Override
    public android.graphics.drawable.Drawable getActivityIcon(android.content.Intent a0) throws android.content.pm.PackageManager.NameNotFoundException {
        return base.getActivityIcon(a0);
    }

    @Override
    public android.graphics.drawable.Drawable getActivityBanner(android.content.ComponentName a0) throws android.content.pm.PackageManager.NameNotFoundException {
        return base.getActivityBanner(a0);
    }

    @Override
    public android.graphics.drawable.Drawable getActivityBanner(android.content.Intent a0) throws android.content.pm.PackageManager.NameNotFoundException {
        return base.getActivityBanner(a0);
    }

    // The default icon is base's result; nothing here substitutes another drawable.
    @Override
    public android.graphics.drawable.Drawable getDefaultActivityIcon() {
        return base.getDefaultActivityIcon();
    }

    // The ApplicationInfo overloads throw nothing, while the String overloads can throw base's
    // NameNotFoundException for an unknown package.
    @Override
    public android.graphics.drawable.Drawable getApplicationIcon(android.content.pm.ApplicationInfo a0) {
        return base.getApplicationIcon(a0);
    }

    @Override
    public android.graphics.drawable.Drawable getApplicationIcon(java.lang.String a0) throws android.content.pm.PackageManager.NameNotFoundException {
        return base.getApplicationIcon(a0);
    }

    @Override
    public android.graphics.drawable.Drawable getApplicationBanner(android.content.pm.ApplicationInfo a0) {
        return base.getApplicationBanner(a0);
    }

    @Override
    public android.graphics.drawable.Drawable getApplicationBanner(java.lang.String a0) throws android.content.pm.PackageManager.NameNotFoundException {
        return base.getApplicationBanner(a0);
    }

    @Override
    public android.graphics.drawable.Drawable getActivityLogo(android.content.ComponentName a0) throws android.content.pm.PackageManager.NameNotFoundException {
        return base.getActivityLogo(a0);
    }

    @Override
    public android.graphics.drawable.Drawable getActivityLogo(android.content.Intent a0) throws android.content.pm.PackageManager.NameNotFoundException {
        return base.getActivityLogo(a0);
    }

    @Override
    public android.graphics.drawable.Drawable getApplicationLogo(android.content.pm.ApplicationInfo a0) {
        return base.getApplicationLogo(a0);
    }

    @Override
    public android.graphics.drawable.Drawable getApplicationLogo(java.lang.String a0) throws android.content.pm.PackageManager.NameNotFoundException {
        return base.getApplicationLogo(a0);
    }

    // The badge methods receive the caller's Drawable, UserHandle and Rect objects unchanged, and
    // return base's result.
    @Override
    public android.graphics.drawable.Drawable getUserBadgedIcon(android.graphics.drawable.Drawable a0, android.os.UserHandle a1) {
        return base.getUserBadgedIcon(a0, a1);
    }

    @Override
    public android.graphics.drawable.Drawable getUserBadgedDrawableForDensity(android.graphics.drawable.Drawable a0, android.os.UserHandle a1, android.graphics.Rect a2, int a3) {
        return base.getUserBadgedDrawableForDensity(a0, a1, a2, a3);
    }

    @Override
    public android.graphics.drawable.Drawable getUserBadgeForDensity(android.os.UserHandle a0, int a1) {
        return base.getUserBadgeForDensity(a0, a1);
    }

    @Override
    public android.graphics.drawable.Drawable getUserBadgeForDensityNoBackground(android.os.UserHandle a0, int a1) {
        return base.getUserBadgeForDensityNoBackground(a0, a1);
    }

    @Override
    public java.lang.CharSequence getUserBadgedLabel(java.lang.CharSequence a0, android.os.UserHandle a1) {
        return base.getUserBadgedLabel(a0, a1);
    }

    // getText and getXml can return null from base when the resource is absent. The returned
    // XmlResourceParser is base's, so closing it stays with the caller.
    @Override
    public java.lang.CharSequence getText(java.lang.String a0, int a1, android.content.pm.ApplicationInfo a2) {
        return base.getText(a0, a1, a2);
    }

    @Override
    public android.content.res.XmlResourceParser getXml(java.lang.String a0, int a1, android.content.pm.ApplicationInfo a2) {
        return base.getXml(a0, a1, a2);
    }

    // The label is base's CharSequence, returned without conversion to String.
    @Override
    public java.lang.CharSequence getApplicationLabel(android.content.pm.ApplicationInfo a0) {
        return base.getApplicationLabel(a0);
    }

    // Resources for an activity or application come from base. A package or component base cannot
    // find raises NameNotFoundException.
    @Override
    public android.content.res.Resources getResourcesForActivity(android.content.ComponentName a0) throws android.content.pm.PackageManager.NameNotFoundException {
        return base.getResourcesForActivity(a0);
    }

    @Override
    public android.content.res.Resources getResourcesForApplication(android.content.pm.ApplicationInfo a0) throws android.content.pm.PackageManager.NameNotFoundException {
        return base.getResourcesForApplication(a0);
    }

    @Override
    public android.content.res.Resources getResourcesForApplication(java.lang.String a0) throws android.content.pm.PackageManager.NameNotFoundException {
        return base.getResourcesForApplication(a0);
    }

    @Override
    public android.content.res.Resources getResourcesForApplicationAsUser(java.lang.String a0, int a1) throws android.content.pm.PackageManager.NameNotFoundException {
        return base.getResourcesForApplicationAsUser(a0, a1);
    }

    // The three install-existing forms each reach their own counterpart on base, and an unknown
    // package throws from base.
    @Override
    public int installExistingPackage(java.lang.String a0) throws android.content.pm.PackageManager.NameNotFoundException {
        return base.installExistingPackage(a0);
    }

    @Override
    public int installExistingPackage(java.lang.String a0, int a1) throws android.content.pm.PackageManager.NameNotFoundException {
        return base.installExistingPackage(a0, a1);
    }

    @Override
    public int installExistingPackageAsUser(java.lang.String a0, int a1) throws android.content.pm.PackageManager.NameNotFoundException {
        return base.installExistingPackageAsUser(a0, a1);
    }

    // Install verification calls return nothing and only hand their ids and timeout to base.
    @Override
    public void verifyPendingInstall(int a0, int a1) {
        base.verifyPendingInstall(a0, a1);
    }

    @Override
    public void extendVerificationTimeout(int a0, int a1, long a2) {
        base.extendVerificationTimeout(a0, a1, a2);
    }

    @Override
    public void verifyIntentFilter(int a0, int a1, java.util.List<java.lang.String> a2) {
        base.verifyIntentFilter(a0, a1, a2);
    }

    // Intent verification status reads and updates are answered by base; the wrapper adds no check
    // before the update.
    @Override
    public int getIntentVerificationStatusAsUser(java.lang.String a0, int a1) {
        return base.getIntentVerificationStatusAsUser(a0, a1);
    }

    @Override
    public boolean updateIntentVerificationStatusAsUser(java.lang.String a0, int a1, int a2) {
        return base.updateIntentVerificationStatusAsUser(a0, a1, a2);
    }

    @Override
    public java.util.List<android.content.pm.IntentFilterVerificationInfo> getIntentFilterVerifications(java.lang.String a0) {
        return base.getIntentFilterVerifications(a0);
    }

    @Override
    public java.util.List<android.content.IntentFilter> getAllIntentFilters(java.lang.String a0) {
        return base.getAllIntentFilters(a0);
    }

    // The default browser getter and setter both act on base, so a value set through the wrapper
    // is the one base reports.
    @Override
    public java.lang.String getDefaultBrowserPackageNameAsUser(int a0) {
        return base.getDefaultBrowserPackageNameAsUser(a0);
    }

    @Override
    public boolean setDefaultBrowserPackageNameAsUser(java.lang.String a0, int a1) {
        return base.setDefaultBrowserPackageNameAsUser(a0, a1);
    }

    // Installer and update-available settings change base and return nothing.
    @Override
    public void setInstallerPackageName(java.lang.String a0, java.lang.String a1) {
        base.setInstallerPackageName(a0, a1);
    }

    @Override
    public void setUpdateAvailable(java.lang.String a0, boolean a1) {
        base.setUpdateAvailable(a0, a1);
    }

    // The delete observer is passed to base unchanged. The wrapper holds no reference to it and
    // never sees its callback.
    @Override
    public void deletePackage(java.lang.String a0, android.content.pm.IPackageDeleteObserver a1, int a2) {
        base.deletePackage(a0, a1, a2);
    }

    @Override
    public void deletePackageAsUser(java.lang.String a0, android.content.pm.IPackageDeleteObserver a1, int a2, int a3) {
        base.deletePackageAsUser(a0, a1, a2, a3);
    }

    @Override
    public java.lang.String getInstallerPackageName(java.lang.String a0) {
        return base.getInstallerPackageName(a0);
    }

    // The data observers for clearing data and deleting cache files go to base as given, like the
    // delete observer above.
    @Override
    public void clearApplicationUserData(java.lang.String a0, android.content.pm.IPackageDataObserver a1) {
        base.clearApplicationUserData(a0, a1);
    }

    @Override
    public void deleteApplicationCacheFiles(java.lang.String a0, android.content.pm.IPackageDataObserver a1) {
        base.deleteApplicationCacheFiles(a0, a1);
    }

    @Override
    public void deleteApplicationCacheFilesAsUser(java.lang.String a0, int a1, android.content.pm.IPackageDataObserver a2) {
        base.deleteApplicationCacheFilesAsUser(a0, a1, a2);
    }

    // The storage-freeing calls pass the requested amount as a long, unchanged, with the observer
    // or IntentSender the caller gave.
    @Override
    public void freeStorageAndNotify(java.lang.String a0, long a1, android.content.pm.IPackageDataObserver a2) {
        base.freeStorageAndNotify(a0, a1, a2);
    }

    @Override
    public void freeStorage(java.lang.String a0, long a1, android.content.IntentSender a2) {
        base.freeStorage(a0, a1, a2);
    }

    @Override
    public void getPackageSizeInfoAsUser(java.lang.String a0, int a1, android.content.pm.IPackageStatsObserver a2) {
        base.getPackageSizeInfoAsUser(a0, a1, a2);
    }

    // The preferred-package calls act on base; the wrapper keeps no list of its own.
    @Override
    public void addPackageToPreferred(java.lang.String a0) {
        base.addPackageToPreferred(a0);
    }

    @Override
    public void removePackageFromPreferred(java.lang.String a0) {
        base.removePackageFromPreferred(a0);
    }

    @Override
    public java.util.List<android.content.pm.PackageInfo> getPreferredPackages(int a0) {
        return base.getPreferredPackages(a0);
    }

    @Override
    public void addPreferredActivity(android.content.IntentFilter a0, int a1, android.content.ComponentName[] a2, android.content.ComponentName a3) {
        base.addPreferredActivity(a0, a1, a2, a3);
    }

    @Override
    public void replacePreferredActivity(android.content.IntentFilter a0, int a1, android.content.ComponentName[] a2, android.content.ComponentName a3) {
        base.replacePreferredActivity(a0, a1, a2, a3);
    }

    @Override
    public void clearPackagePreferredActivities(java.lang.String a0) {
        base.clearPackagePreferredActivities(a0);
    }

    // a0 and a1 are the lists base fills. Because the same list objects are passed on, the caller
    // sees base's additions directly, and the returned count is base's.
    @Override
    public int getPreferredActivities(java.util.List<android.content.IntentFilter> a0, java.util.List<android.content.ComponentName> a1, java.lang.String a2) {
        return base.getPreferredActivities(a0, a1, a2);
    }

    // The list argument is filled by base in the same way, and the returned component is base's
    // result.
    @Override
    public android.content.ComponentName getHomeActivities(java.util.List<android.content.pm.ResolveInfo> a0) {
        return base.getHomeActivities(a0);
    }

    // Component and application enabled settings are written to and read from base. A value
    // written through the wrapper is what base returns on the next read.
    @Override
    public void setComponentEnabledSetting(android.content.ComponentName a0, int a1, int a2) {
        base.setComponentEnabledSetting(a0, a1, a2);
    }

    @Override
    public int getComponentEnabledSetting(android.content.ComponentName a0) {
        return base.getComponentEnabledSetting(a0);
    }

    @Override
    public void setApplicationEnabledSetting(java.lang.String a0, int a1, int a2) {
        base.setApplicationEnabledSetting(a0, a1, a2);
    }

    @Override
    public int getApplicationEnabledSetting(java.lang.String a0) {
        return base.getApplicationEnabledSetting(a0);
    }

    @Override
    public void flushPackageRestrictionsAsUser(int a0) {
        base.flushPackageRestrictionsAsUser(a0);
    }

    // The hidden-setting write returns base's boolean result unchanged.
    @Override
    public boolean setApplicationHiddenSettingAsUser(java.lang.String a0, boolean a1, android.os.UserHandle a2) {
        return base.setApplicationHiddenSettingAsUser(a0, a1, a2);
    }

    @Override
    public boolean getApplicationHiddenSettingAsUser(java.lang.String a0, android.os.UserHandle a1) {
        return base.getApplicationHiddenSettingAsUser(a0, a1);
    }

    @Override
    public boolean isSafeMode() {
        return base.isSafeMode();
    }

    // The same listener object reaches base on both add and remove, so a remove through the
    // wrapper matches an earlier add through it.
    @Override
    public void addOnPermissionsChangeListener(android.content.pm.PackageManager.OnPermissionsChangedListener a0) {
        base.addOnPermissionsChangeListener(a0);
    }

    @Override
    public void removeOnPermissionsChangeListener(android.content.pm.PackageManager.OnPermissionsChangedListener a0) {
        base.removeOnPermissionsChangeListener(a0);
    }

    // Key set lookups and isSignedBy checks return base's results; the KeySet passed in is not
    // inspected here.
    @Override
    public android.content.pm.KeySet getKeySetByAlias(java.lang.String a0, java.lang.String a1) {
        return base.getKeySetByAlias(a0, a1);
    }

    @Override
    public android.content.pm.KeySet getSigningKeySet(java.lang.String a0) {
        return base.getSigningKeySet(a0);
    }

    @Override
    public boolean isSignedBy(java.lang.String a0, android.content.pm.KeySet a1) {
        return base.isSignedBy(a0, a1);
    }

    @Override
    public boolean isSignedByExactly(java.lang.String a0, android.content.pm.KeySet a1) {
        return base.isSignedByExactly(a0, a1);
    }

    @Override
    public boolean isPackageSuspendedForUser(java.lang.String a0, int a1) {
        return base.isPackageSuspendedForUser(a0, a1);
    }

    @Override
    public void setApplicationCategoryHint(java.lang.String a0, int a1) {
        base.setApplicationCategoryHint(a0, a1);
    }

    @Override
    public int getMoveStatus(int a0) {
        return base.getMoveStatus(a0);
    }

    // The MoveCallback and Handler go to base together, so the callback runs wherever base and the
    // Handler decide, not on a thread the wrapper picks.
    @Override
    public void registerMoveCallback(android.content.pm.PackageManager.MoveCallback a0, android.os.Handler a1) {
        base.registerMoveCallback(a0, a1);
    }

    @Override
    public void unregisterMoveCallback(android.content.pm.PackageManager.MoveCallback a0) {
        base.unregisterMoveCallback(a0);
    }

    // The move and volume queries pass VolumeInfo and ApplicationInfo objects through, and return
    // base's status codes and lists unchanged.
    @Override
    public int movePackage(java.lang.String a0, android.os.storage.VolumeInfo a1) {
        return base.movePackage(a0, a1);
    }

    @Override
    public android.os.storage.VolumeInfo getPackageCurrentVolume(android.content.pm.ApplicationInfo a0) {
        return base.getPackageCurrentVolume(a0);
    }

    @Override
    public java.util.List<android.os.storage.VolumeInfo> getPackageCandidateVolumes(android.content.pm.ApplicationInfo a0) {
        return base.getPackageCandidateVolumes(a0);
    }

    @Override
    public int movePrimaryStorage(android.os.storage.VolumeInfo a0) {
        return base.movePrimaryStorage(a0);
    }

    @Override
    public android.os.storage.VolumeInfo getPrimaryStorageCurrentVolume() {
        return base.getPrimaryStorageCurrentVolume();
    }

    @Override
    public java.util.List<android.os.storage.VolumeInfo> getPrimaryStorageCandidateVolumes() {
        return base.getPrimaryStorageCandidateVolumes();
    }

    @Override
    public android.content.pm.VerifierDeviceIdentity getVerifierDeviceIdentity() {
        return base.getVerifierDeviceIdentity();
    }

    @Override
    public boolean isUpgrade() {
        return base.isUpgrade();
    }

    // The installer object returned is base's own, so sessions opened on it belong to base.
    @Override
    public android.content.pm.PackageInstaller getPackageInstaller() {
        return base.getPackageInstaller();
    }

    // Cross-profile filter calls pass all their int arguments to base in their given order.
    @Override
    public void addCrossProfileIntentFilter(android.content.IntentFilter a0, int a1, int a2, int a3) {
        base.addCrossProfileIntentFilter(a0, a1, a2, a3);
    }

    @Override
    public void clearCrossProfileIntentFilters(int a0) {
        base.clearCrossProfileIntentFilters(a0);
    }

    // Both item icon loaders hand both info objects to base and return its drawable.
    @Override
    public android.graphics.drawable.Drawable loadItemIcon(android.content.pm.PackageItemInfo a0, android.content.pm.ApplicationInfo a1) {
        return base.loadItemIcon(a0, a1);
    }

    @Override
    public android.graphics.drawable.Drawable loadUnbadgedItemIcon(android.content.pm.PackageItemInfo a0, android.content.pm.ApplicationInfo a1) {
        return base.loadUnbadgedItemIcon(a0, a1);
    }

    @Override
    public boolean isPackageAvailable(java.lang.String a0) {
        return base.isPackageAvailable(a0);
    }

    // The install reason is base's int code, returned without mapping.
    @Override
    public int getInstallReason(java.lang.String a0, android.os.UserHandle a1) {
        return base.getInstallReason(a0, a1);
    }

    @Override
    public boolean canRequestPackageInstalls() {
        return base.canRequestPackageInstalls();
    }

    // The instant-app component getters return base's ComponentName, or null when base has none.
    @Override
    public android.content.ComponentName getInstantAppResolverSettingsComponent() {
        return base.getInstantAppResolverSettingsComponent();
    }

    @Override
    public android.content.ComponentName getInstantAppInstallerComponent() {
        return base.getInstantAppInstallerComponent();
    }

    @Override
    public java.lang.String getInstantAppAndroidId(java.lang.String a0, android.os.UserHandle a1) {
        return base.getInstantAppAndroidId(a0, a1);
    }

    // This last override hands the callback to base unchanged. Like each method above, it does no
    // work before or after the forwarded call.
    @Override
    public void registerDexModule(java.lang.String a0, android.content.pm.PackageManager.DexModuleRegisterCallback a1) {
        base.registerDexModule(a0, a1);
    }
}
