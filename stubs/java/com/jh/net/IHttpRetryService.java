// Stand-in for the app platform's HTTP service: the charset names it uses.
package com.jh.net;

public interface IHttpRetryService {

	enum JHChaset {
		GBK
	}
}
