/*
 * Part of the courier server stand-in: the wallet (balance, deposit, counts), withdrawals and their
 * history, income / expense / bonus records, the payout account and the deposit.
 */
package courier.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class WalletHandler implements Router.Part {

    @Override
    public void register(Router r) {
        r.on(this::wallet, "/flow/v1_0/user/getMyWalletX");
        r.on(this::withdraw, "/flow/v1_0/user/applyWithdrawals");
        r.on(this::withdrawals, "/flow/v1_0/user/getWDHistoryX");
        r.on(c -> records(c, "income"), "/flow/v1_1/user/getWalletIRec", "/flow/v1_0/user/getWalletIRec");
        r.on(c -> records(c, "expense"), "/flow/v1_1/user/getWalletERec", "/flow/v1_0/user/getWalletERec");
        r.on(c -> records(c, "bonus"), "/flow/v1_0/user/getWalletBRec", "/flow/v1_0/user/getWXTRec");
        r.on(this::payAccount, "/flow/v1_0/user/getPayAccount");
        r.on(this::bindAccount, "/flow/v1_0/user/bindingAccount");
        r.on(c -> c.ok(J.page("bank", J.arr(List.of("支付宝", "中国银行", "工商银行")))), "/flow/v1_0/user/getBankList");
        r.on(this::deposit, "/flow/v1_0/courier/deposit");
        r.on(c -> {
            JsonObject me = c.courier();
            c.ok(J.page("reward", J.obj("amount", sum(recordsOf(c, me, "bonus")), "count", recordsOf(c, me, "bonus").size())));
        }, "/flow/v1_0/user/reward");
    }

    /** Adds money to the courier's balance and records it (kind income / bonus). */
    static void credit(State state, JsonObject courier, double amount, String title, String orderId) {
        courier.addProperty("balance", J.round2(J.d(courier, "balance") + amount));
        state.list("wallet_records").add(J.obj("id", state.nextId(), "user_id", J.i(courier, "user_id"), "kind", "income",
                "amount", J.round2(amount), "title", title, "order_id", orderId, "c_time", State.now()));
    }

    private static List<JsonObject> recordsOf(Call c, JsonObject me, String kind) {
        return c.state.where("wallet_records", x -> J.i(x, "user_id") == J.i(me, "user_id") && kind.equals(J.str(x, "kind")));
    }

    private static double sum(List<JsonObject> records) {
        double s = 0;
        for (JsonObject x : records) {
            s += J.d(x, "amount");
        }
        return J.round2(s);
    }

    private void wallet(Call c) {
        JsonObject me = c.courier();
        List<JsonObject> income = recordsOf(c, me, "income");
        List<JsonObject> expense = recordsOf(c, me, "expense");
        int done = c.state.where("orders", o -> J.i(o, "courier_id") == J.i(me, "courier_id")
                && ("done".equals(J.str(o, "state")) || "arrear".equals(J.str(o, "state")))).size();
        JsonObject w = J.obj("amount", J.d(me, "balance"), "balance", J.d(me, "balance"), "frozen", J.d(me, "frozen"),
                "credit", -J.d(me, "deposit"), "deposit", J.d(me, "deposit"), "income_sum", J.round2(sum(income) + sum(recordsOf(c, me, "bonus"))),
                "accept_count", done, "consume_count", expense.size(), "expense_wallet", sum(expense),
                "withdraw_min", J.d(c.state.section("config"), "withdraw_min"));
        JsonObject out = J.page("wallet", w);
        out.add("attention", J.arr(List.of("提现1-3个工作日到账")));
        c.ok(out);
    }

    /** Lowers the balance by the amount and adds the withdrawal to the history. */
    private void withdraw(Call c) {
        JsonObject me = c.courier();
        double amount = J.round2(c.doubleParam("amount", c.doubleParam("money", 0)));
        double min = J.d(c.state.section("config"), "withdraw_min");
        if (amount <= 0) {
            throw Call.refuse("1001", "请输入提现金额");
        }
        if (amount < min) {
            throw Call.refuse("2401", "单次提现不能少于" + (int) min + "元");
        }
        if (amount > J.d(me, "balance")) {
            throw Call.refuse("2402", "余额不足");
        }
        JsonObject account = defaultAccount(me);
        if (account == null) {
            throw Call.refuse("2403", "请先绑定提现账户");
        }
        me.addProperty("balance", J.round2(J.d(me, "balance") - amount));
        c.state.list("withdrawals").add(J.obj("id", c.state.nextId(), "user_id", J.i(me, "user_id"), "amount", amount,
                "account", J.str(account, "id"), "account_name", J.str(account, "name"), "status", 0,
                "status_str", "处理中", "c_time", State.now()));
        c.ok(J.obj("kind", "withdraw", "status", "ok", "amount", amount, "balance", J.d(me, "balance")), "提现申请已提交");
    }

    /** Withdrawals, newest first, grouped by month: [{val: "2026-12", history: [{amount, date, color, w_status}]}]. */
    private void withdrawals(Call c) {
        JsonObject me = c.courier();
        List<JsonObject> mine = new ArrayList<>(c.state.where("withdrawals", x -> J.i(x, "user_id") == J.i(me, "user_id")));
        mine.sort((a, b) -> J.str(b, "c_time", "").compareTo(J.str(a, "c_time", "")));
        Map<String, JsonArray> months = new LinkedHashMap<>();
        for (JsonObject x : mine) {
            String month = J.str(x, "c_time", "").length() >= 7 ? J.str(x, "c_time").substring(0, 7) : "";
            months.computeIfAbsent(month, k -> new JsonArray()).add(J.obj("amount", String.format("%.2f", J.d(x, "amount")),
                    "date", J.str(x, "c_time"), "color", J.i(x, "status") == 1 ? "#4EB97B" : "#FF9900",
                    "w_status", J.str(x, "status_str"), "account", J.str(x, "account")));
        }
        JsonArray list = new JsonArray();
        months.forEach((val, history) -> list.add(J.obj("val", val, "history", history)));
        c.ok(J.page("wd_history", list));
    }

    /** Records of one kind for a month (year/month; none: all), grouped by day. */
    private void records(Call c, String kind) {
        JsonObject me = c.courier();
        int year = c.intParam("year", 0), month = c.intParam("month", 0);
        String prefix = year == 0 ? "" : String.format("%04d-%02d", year, month);
        List<JsonObject> list = new ArrayList<>(recordsOf(c, me, kind));
        list.removeIf(x -> !J.str(x, "c_time", "").startsWith(prefix));
        list.sort((a, b) -> J.str(b, "c_time", "").compareTo(J.str(a, "c_time", "")));
        Map<String, List<JsonObject>> days = new LinkedHashMap<>();
        for (JsonObject x : list) {
            days.computeIfAbsent(J.str(x, "c_time", "").split(" ")[0], k -> new ArrayList<>()).add(x);
        }
        JsonArray data = new JsonArray();
        days.forEach((day, items) -> {
            JsonArray history = new JsonArray();
            for (JsonObject x : items) {
                history.add(J.obj("title", J.str(x, "title"), "income", String.format("%.2f", J.d(x, "amount")),
                        "date", J.str(x, "c_time"), "data", J.str(x, "c_time"), "order_id", J.str(x, "order_id", "")));
            }
            data.add(J.obj("val", day, "income", String.format("%.2f", sum(items)), "history", history));
        });
        JsonObject out = J.page("wallet_" + kind, data);
        double total = sum(list);
        out.addProperty("count_month", list.size());
        out.addProperty("income_month", "expense".equals(kind) ? 0 : total);
        out.addProperty("expense_month", "expense".equals(kind) ? total : 0);
        out.addProperty("total_count", list.size());
        out.addProperty("page_count", 1);
        c.ok(out);
    }

    /** The courier's payout accounts by kind: zfb (pay_type 2), bank (3), wx (1). */
    static JsonObject accounts(JsonObject me) {
        if (!me.has("pay_accounts") || !me.get("pay_accounts").isJsonObject()) {
            me.add("pay_accounts", new JsonObject());
        }
        return me.getAsJsonObject("pay_accounts");
    }

    static JsonObject defaultAccount(JsonObject me) {
        JsonObject first = null;
        for (Map.Entry<String, com.google.gson.JsonElement> e : accounts(me).entrySet()) {
            JsonObject a = e.getValue().getAsJsonObject();
            if (J.bool(a, "account_default")) {
                return a;
            }
            first = first == null ? a : first;
        }
        return first;
    }

    /** {bank: {id, khh, name, address, account_default}, wx: ..., zfb: ...}; unbound kinds are left out. */
    private void payAccount(Call c) {
        JsonObject me = c.courier();
        JsonObject out = J.page("pay_account", accounts(me).deepCopy());
        out.add("attention", J.arr(List.of("提现账户姓名须与实名一致")));
        c.ok(out);
    }

    /** Binds (or replaces) the account of pay_type: 1 wx, 2 zfb (Alipay), 3 bank card (with khh, its bank). */
    private void bindAccount(Call c) {
        JsonObject me = c.courier();
        String account = c.require("pay_id", "请输入账号");
        String name = c.require("pay_name", "请输入姓名");
        if (!J.str(me, "name", "").isEmpty() && !name.equals(J.str(me, "name"))) {
            throw Call.refuse("2404", "账户姓名须与实名一致");
        }
        int type = c.intParam("pay_type", 2);
        String kind = type == 3 ? "bank" : type == 1 ? "wx" : "zfb";
        boolean first = accounts(me).size() == 0 || (accounts(me).size() == 1 && accounts(me).has(kind));
        accounts(me).add(kind, J.obj("id", account, "name", name, "khh", c.param("bank_khh", ""),
                "address", c.param("bank_khh_address", ""), "account_default", first));
        c.ok(J.obj("kind", "pay_account", "status", "ok"), "绑定成功");
    }

    /** GET: the deposit paid (deposit_amount in fen); POST with pay_channel: a charge, which the payment stand-in leaves unpaid. */
    private void deposit(Call c) {
        JsonObject me = c.courier();
        if (c.param("pay_channel") != null) {
            c.ok(J.both("deposit", J.obj("paid", 0, "charge", J.obj("channel", c.param("pay_channel"), "paid", false,
                    "amount", 30000).toString(), "amount", 300)));
            return;
        }
        com.google.gson.JsonArray infos = new com.google.gson.JsonArray();
        infos.add(J.obj("content", "保证金用于订单履约保障，退出时可申请退还。"));
        c.ok(J.both("deposit", J.obj("deposit", J.d(me, "deposit"), "status", J.d(me, "deposit") > 0 ? 1 : 0, "amount", 300,
                "deposit_amount", 30000, "infos", infos)));
    }
}
