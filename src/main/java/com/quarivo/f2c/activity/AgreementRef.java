/*
 * Holds a reference to a UserAgreement activity and nothing else.
 */
package com.quarivo.f2c.activity;

final class AgreementRef {
	final UserAgreement activity;
	
	AgreementRef(UserAgreement activity) {
		this.activity = activity;
	}
}
