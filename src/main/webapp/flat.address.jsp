<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>Address entry: result</title></head>
<body>
<h1>Address entry: <c:out value="${CountryName}"/></h1>
<c:choose>
  <c:when test="${Route == 'Normal'}">
    <p>The address, formatted in the layout <c:out value="${sessionScope.Layout}"/>:</p>
    <table>
    <c:forEach items="${Labels}" var="label" varStatus="line">
      <tr><td><c:out value="${label}"/></td><td><c:out value="${Lines[line.index]}"/></td></tr>
    </c:forEach>
    </table>
  </c:when>
  <c:when test="${Route == 'Unmatched'}">
    <p><c:out value="${Matches}"/> addresses match what was entered, not exactly one: go back and add detail.</p>
  </c:when>
  <c:otherwise>
    <p><strong>Route: <c:out value="${Route}"/></strong></p>
    <pre><c:out value="${ErrorInfo}"/></pre>
  </c:otherwise>
</c:choose>
<form method="post" action="Controller">
  <input type="hidden" name="Command" value="<c:out value="${empty BackCommand ? 'FlatPromptEntry' : BackCommand}"/>">
  <input type="hidden" name="DataId" value="<c:out value="${DataId}"/>">
  <input type="hidden" name="CountryName" value="<c:out value="${CountryName}"/>">
  <input type="hidden" name="PromptSet" value="<c:out value="${empty BackCommand ? PromptSet : BackPromptSet}"/>">
  <c:forEach items="${UserInput}" var="line">
    <input type="hidden" name="UserInput" value="<c:out value="${line}"/>">
  </c:forEach>
  <input type="submit" value="Back">
</form>
<p><a href="index.htm">Start page</a></p>
</body>
</html>
