package net.belmelor.kfwknight.bean;

/**
 * The QR code the customer scans to pay the collected money (paymentQRcode).
 */
public class PaymentQRCodeBean extends BaseResponse {
    private PaymentQRCode data;

    public PaymentQRCode getData() {
        return data;
    }

    public static class PaymentQRCode {
        private String qrcode;
        private double amount;
        private int paid;

        public String getQrcode() {
            return qrcode;
        }

        public double getAmount() {
            return amount;
        }

        public int getPaid() {
            return paid;
        }
    }
}
