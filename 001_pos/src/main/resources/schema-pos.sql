-- 待同步交易表（路由模式 0），由 stubs/services 建立
CREATE TABLE IF NOT EXISTS sync_trade (
    id        BIGINT AUTO_INCREMENT PRIMARY KEY,
    trade_no  VARCHAR(64) NOT NULL,
    type      VARCHAR(16),
    bill_date VARCHAR(32)
);
