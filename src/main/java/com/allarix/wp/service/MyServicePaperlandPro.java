package com.allarix.wp.service;

// just a stub.
public class MyServicePaperlandPro extends MyService {
	// see MyService
}
