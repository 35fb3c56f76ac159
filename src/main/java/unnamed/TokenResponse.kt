package unnamed

/** An OAuth answer: the access and refresh tokens, the token's type, the id token and the server's error code as text. */
class TokenResponse(
    var accessToken: String = "",
    var refreshToken: String = "",
    var tokenType: String = "",
    var idToken: String = "",
    var errorCode: String = ""
) {
    override fun toString(): String = "TokenResponse(tokenType=$tokenType, errorCode=$errorCode, hasAccess=${accessToken.isNotEmpty()}, hasRefresh=${refreshToken.isNotEmpty()})"
}
