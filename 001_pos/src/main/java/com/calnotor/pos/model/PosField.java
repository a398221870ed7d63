package com.calnotor.pos.model;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

//POS通道接口逻辑描述注解类
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface PosField {

	// 逻辑描述
	String describe() default "";

	// 是否允许为空
	boolean allowNull() default false;
}
