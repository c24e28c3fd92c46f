/*
 * Platform hook for opening a Facebook page from its id and URL.
 */
package com.quavolia.gamecore.thirdparty;

public interface FacebookLinkProvider {

	void openFacebookPage(String facebookPageId, String facebookPageUrl);
}
