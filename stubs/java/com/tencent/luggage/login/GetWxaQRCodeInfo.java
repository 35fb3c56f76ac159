/*
 * Stand-in for the mini-program runtime's QR code request (com.tencent.luggage.login; no registry serves it): the
 * code's info comes from WeChat's server, which is not here, so the pipeline is interrupted where it would ask it.
 */
package com.tencent.luggage.login;

import com.tencent.mm.vending.pipeline.PipeableTerminal;

public final class GetWxaQRCodeInfo {
    private GetWxaQRCodeInfo() {
    }

    public static PipeableTerminal<String> runPipeline(String qrCodeParam) {
        PipeableTerminal<String> terminal = new PipeableTerminal<>();
        terminal.interrupt(qrCodeParam == null || qrCodeParam.isEmpty() ? "no qr code param" : "no WeChat server");
        return terminal;
    }
}
