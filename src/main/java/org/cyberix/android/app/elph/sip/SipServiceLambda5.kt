/*
 * Binds a SipService and a selector when constructed, then dispatches run() to one of eight static
 * SipService methods. Selectors 0 to 6 each map to their own method. Any other selector, including
 * negative ones, falls through to lambdaUpdateLines15.
 */
package org.cyberix.android.app.elph.sip

class SipServiceLambda5 : Runnable {
    private val classId: Int
    private val service: SipService

    constructor(service: SipService, i: Int) {
        this.classId = i
        this.service = service
    }

    override fun run() {
        when (this.classId) {
            0 -> SipService.lambdaOnRemoteCallStateChanged5(this.service)
            1 -> SipService.lambdaOnCallEnded7(this.service)
            2 -> SipService.lambdaOnCallMediaStateChanged8(this.service)
            3 -> SipService.lambdaOnCallMediaStateChanged9(this.service)
            4 -> SipService.lambdaOnCallMediaStateChanged10(this.service)
            5 -> SipService.lambdaOnCountDownStart11(this.service)
            6 -> SipService.lambdaOnCountDownFinish12(this.service)
            else -> SipService.lambdaUpdateLines15(this.service)
        }
    }
}
