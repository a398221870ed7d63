-- Stand-in for the stored-value card databases (not the real ones): cards with their balances (cents),
-- a transaction log, and the procedures java_sendmzk / java_senddzk that the POS calls
-- (application.properties java_sendmzkIn / java_sendmzkOut: 10 IN, 9 OUT, then vadjustseq).
-- Loaded into database `card` by stubs/services; safe to run again.

CREATE TABLE IF NOT EXISTS mzk_card (
    cardno  VARCHAR(40)  NOT NULL PRIMARY KEY,
    passwd  VARCHAR(20)  NOT NULL DEFAULT '',
    name    VARCHAR(60)  NOT NULL DEFAULT '',
    balance BIGINT       NOT NULL DEFAULT 0
);

CREATE TABLE IF NOT EXISTS mzk_trans (
    id      BIGINT       NOT NULL AUTO_INCREMENT PRIMARY KEY,
    vseqno  VARCHAR(64)  NOT NULL DEFAULT '',
    vtype   CHAR(2)      NOT NULL,
    cardno  VARCHAR(40)  NOT NULL,
    amount  BIGINT       NOT NULL,
    balance BIGINT       NOT NULL,
    vtermno VARCHAR(40)  NOT NULL DEFAULT '',
    vsyyh   VARCHAR(40)  NOT NULL DEFAULT '',
    vinvno  VARCHAR(40)  NOT NULL DEFAULT '',
    created TIMESTAMP    NOT NULL DEFAULT CURRENT_TIMESTAMP,
    KEY mzk_trans_seq (vseqno, cardno)
);

-- electronic card (no track data, dzk) and magnetic cards (track "card=expiry": 8 lms, 9 xms, 5 hkyh, 7 xyk)
INSERT IGNORE INTO mzk_card (cardno, passwd, name, balance) VALUES
    ('6200000000000001', '123456', 'Card Holder One', 100000),
    ('6200000000000002', '',       'Card Holder Two', 500),
    ('8000000000000001', '1111',   'Card Holder Lms', 50000),
    ('9000000000000001', '',       'Card Holder Xms', 50000);

DELIMITER //

-- vtype 01 sale, 02 cancel/refund/reversal, 05 balance query. retcode 00 = approved; ramount = balance after (cents).
-- A 02 on the vseqno of earlier sales of the card gives back at most what those sales took.
CREATE OR REPLACE PROCEDURE java_senddzk(
    IN vseqno VARCHAR(64), IN vtype VARCHAR(2), IN vtermno VARCHAR(40), IN vsyyh VARCHAR(40), IN vinvno VARCHAR(40),
    IN vamount VARCHAR(20), IN vtrack2 VARCHAR(100), IN vtrack3 VARCHAR(100), IN vpasswd VARCHAR(20), IN vmemo VARCHAR(1000),
    OUT ret INT, OUT retcode VARCHAR(2), OUT rerrmsg VARCHAR(200), OUT rcardno VARCHAR(40), OUT ramount VARCHAR(20),
    OUT rcurdate VARCHAR(8), OUT rcurtime VARCHAR(6), OUT rname VARCHAR(60), OUT rmemo VARCHAR(200),
    IN vadjustseq INT)
proc: BEGIN
    DECLARE v_card VARCHAR(40) DEFAULT SUBSTRING_INDEX(vtrack2, '=', 1);
    DECLARE v_amount BIGINT DEFAULT CAST(IFNULL(NULLIF(vamount, ''), '0') AS SIGNED);
    DECLARE v_pass VARCHAR(20);
    DECLARE v_bal BIGINT;
    DECLARE v_paid BIGINT;
    DECLARE v_back BIGINT;
    SET ret = -1, rcardno = v_card, rcurdate = DATE_FORMAT(NOW(), '%Y%m%d'), rcurtime = DATE_FORMAT(NOW(), '%H%i%s'),
        rmemo = '', ramount = '0', rname = '';
    SELECT passwd, balance, name INTO v_pass, v_bal, rname FROM mzk_card WHERE cardno = v_card FOR UPDATE;
    IF v_pass IS NULL THEN
        SET retcode = '14', rerrmsg = CONCAT('卡号[', v_card, ']不存在');
        LEAVE proc;
    END IF;
    IF v_pass <> '' AND v_pass <> IFNULL(vpasswd, '') THEN
        SET retcode = '55', rerrmsg = '密码错误';
        LEAVE proc;
    END IF;
    IF vtype = '01' THEN
        IF v_amount <= 0 OR v_amount > v_bal THEN
            SET retcode = '51', rerrmsg = CONCAT('余额不足，卡余额', CAST(v_bal / 100 AS DECIMAL(12, 2))), ramount = v_bal;
            LEAVE proc;
        END IF;
        SET v_bal = v_bal - v_amount;
    ELSEIF vtype = '02' THEN
        SELECT SUM(IF(t.vtype = '01', t.amount, 0)), SUM(IF(t.vtype = '02', t.amount, 0)) INTO v_paid, v_back
            FROM mzk_trans t WHERE t.vseqno = vseqno AND t.cardno = v_card;
        IF v_amount <= 0 OR (v_paid > 0 AND v_amount > v_paid - v_back) THEN
            SET retcode = '12', rerrmsg = CONCAT('退回金额超过原交易可退金额', CAST((IFNULL(v_paid, 0) - IFNULL(v_back, 0)) / 100 AS DECIMAL(12, 2))), ramount = v_bal;
            LEAVE proc;
        END IF;
        SET v_bal = v_bal + v_amount;
    ELSEIF vtype <> '05' THEN
        SET retcode = '12', rerrmsg = CONCAT('交易类型[', IFNULL(vtype, ''), ']无效'), ramount = v_bal;
        LEAVE proc;
    END IF;
    IF vtype <> '05' THEN
        UPDATE mzk_card SET balance = v_bal WHERE cardno = v_card;
        INSERT INTO mzk_trans (vseqno, vtype, cardno, amount, balance, vtermno, vsyyh, vinvno)
            VALUES (IFNULL(vseqno, ''), vtype, v_card, v_amount, v_bal, IFNULL(vtermno, ''), IFNULL(vsyyh, ''), IFNULL(vinvno, ''));
    END IF;
    SET ret = 0, retcode = '00', rerrmsg = '交易成功', ramount = v_bal;
END //

-- magnetic cards: same books, the track's card part is the card number
CREATE OR REPLACE PROCEDURE java_sendmzk(
    IN vseqno VARCHAR(64), IN vtype VARCHAR(2), IN vtermno VARCHAR(40), IN vsyyh VARCHAR(40), IN vinvno VARCHAR(40),
    IN vamount VARCHAR(20), IN vtrack2 VARCHAR(100), IN vtrack3 VARCHAR(100), IN vpasswd VARCHAR(20), IN vmemo VARCHAR(1000),
    OUT ret INT, OUT retcode VARCHAR(2), OUT rerrmsg VARCHAR(200), OUT rcardno VARCHAR(40), OUT ramount VARCHAR(20),
    OUT rcurdate VARCHAR(8), OUT rcurtime VARCHAR(6), OUT rname VARCHAR(60), OUT rmemo VARCHAR(200),
    IN vadjustseq INT)
BEGIN
    CALL java_senddzk(vseqno, vtype, vtermno, vsyyh, vinvno, vamount, vtrack2, vtrack3, vpasswd, vmemo,
        ret, retcode, rerrmsg, rcardno, ramount, rcurdate, rcurtime, rname, rmemo, vadjustseq);
END //

DELIMITER ;
